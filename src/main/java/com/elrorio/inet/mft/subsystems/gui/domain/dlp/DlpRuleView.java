/*
 * Modeless dialog for creating or editing a DLP rule, with name, description and pattern fields
 * and OK and Cancel buttons. open fills and shows it, getRule reads the fields back into a new
 * DlpRule, and close hides it; the buttons are package fields so a caller can attach their
 * actions.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.dlp;

import com.elrorio.inet.mft.DlpRule;
import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * The dialog that edits a DLP rule: its name, description and the pattern the file contents are searched for.
 */
class DlpRuleView {

    final JDialog dialog;
    final JTextField nameField = new JTextField(24);
    final JTextField descriptionField = new JTextField(24);
    final JTextField patternField = new JTextField(24);
    final JButton okButton = new JButton("OK");
    final JButton cancelButton = new JButton("Cancel");

    DlpRuleView(Component parent, ClipboardContextMenu clipboard, String title) {
        // With a null parent the dialog has no owner window, and open then centers it on the
        // screen.
        dialog = new JDialog(parent == null ? null : SwingUtilities.getWindowAncestor(parent), title);
        clipboard.install(nameField);
        clipboard.install(descriptionField);
        clipboard.install(patternField);
        JPanel fields = new JPanel(new GridLayout(0, 2, 4, 4));
        fields.add(new JLabel("Name:"));
        fields.add(nameField);
        fields.add(new JLabel("Description:"));
        fields.add(descriptionField);
        fields.add(new JLabel("Pattern:"));
        fields.add(patternField);
        JPanel buttons = new JPanel();
        buttons.add(okButton);
        buttons.add(cancelButton);
        dialog.getContentPane().add(fields, BorderLayout.CENTER);
        dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
        dialog.pack();
    }

    void open(DlpRule rule) {
        nameField.setText(rule != null ? rule.getName() : "");
        // The name is editable only for a new rule (a null argument); for an existing rule it
        // stays fixed at the rule's name.
        nameField.setEditable(rule == null);
        descriptionField.setText(rule != null ? rule.getDescription() : "");
        patternField.setText(rule != null ? rule.getPattern() : "");
        dialog.setLocationRelativeTo(dialog.getOwner());
        dialog.setVisible(true);
    }

    void close() {
        dialog.setVisible(false);
    }

    DlpRule getRule() {
        // Name and description are trimmed but the pattern is kept as typed, so a pattern of " a+
        // " keeps its spaces; the scope is always FILE_CONTENTS.
        return new DlpRule(nameField.getText().trim(), descriptionField.getText().trim(), DlpRule.Scope.FILE_CONTENTS,
                patternField.getText());
    }
}
