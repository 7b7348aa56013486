/*
 * Builds the Swing form for the PAM settings: a single account template combo box with its label,
 * in one row at the top of the panel. It forwards apply and reload to its presenter, which must be
 * given through setListener first, and gives that presenter the template names and the current
 * selection.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.authentication.pam;

import com.elrorio.inet.mft.subsystems.gui.domain.ServicePanel;

import java.awt.BorderLayout;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The settings of PAM authentication: the template of the accounts it signs in.
 */
public class PamAuthenticationStore implements ServicePanel {

    final JComboBox<String> templateBox = new JComboBox<String>();
    private final JPanel panel = new JPanel(new BorderLayout(4, 4));
    private PamAuthenticationPresenter listener;

    public PamAuthenticationStore() {
        // The label at WEST keeps its preferred width, and the combo box at CENTER takes the rest
        // of the row.
        JPanel row = new JPanel(new BorderLayout(4, 4));
        row.add(new JLabel("Account template:"), BorderLayout.WEST);
        row.add(templateBox, BorderLayout.CENTER);
        panel.add(row, BorderLayout.NORTH);
    }

    public String getTitle() {
        return "PAM";
    }

    public String getDescription() {
        return "Accounts authenticated by the server's PAM";
    }

    public JComponent getComponent() {
        return panel;
    }

    void setListener(PamAuthenticationPresenter listener) {
        this.listener = listener;
    }

    public void notifyApply() {
        listener.onApply();
    }

    public void notifyReload() {
        listener.onReload();
    }

    /**
     * The old selection is saved, the model is replaced, and the selection is offered again. The
     * non-editable box accepts it only if the name is in the new list; otherwise the first new
     * entry stays selected, for example "a" chosen and new list [b, c] gives "b". A null saved
     * selection clears the choice.
     */
    void setTemplateNames(List<String> names) {
        Object selected = templateBox.getSelectedItem();
        templateBox.setModel(new DefaultComboBoxModel<String>(names.toArray(new String[0])));
        templateBox.setSelectedItem(selected);
    }

    /**
     * Returns null when the combo box has no selection, as with an empty list.
     */
    String getAccountTemplate() {
        return (String) templateBox.getSelectedItem();
    }

    /**
     * A name not in the current list has no effect. A null template clears the selection.
     */
    void setAccountTemplate(String template) {
        templateBox.setSelectedItem(template);
    }
}
