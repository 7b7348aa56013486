/*
 * Builds the dialog for a new trading partner. It holds name, company and e-mail fields, a combo
 * box of registered protocol forms, and Test, OK and Cancel buttons. The panel of the selected
 * form is swapped into the centre of the dialog whenever the protocol changes. onBack and onNext
 * hand the trimmed name, company and e-mail to the selected form's applyDefaults and applyValues.
 * onFormReady lets a controller select its own form. show must run before onCancel, since it sets
 * the observer that onCancel calls.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.tradingpartners;

import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * The dialog that adds a trading partner: its name, company, e-mail and protocol, and the protocol's settings.
 */
public class PartnerPanelContext implements PartnerFormListener {

    private final JDialog dialog;
    final JTextField nameField = new JTextField(24);
    final JTextField companyField = new JTextField(24);
    final JTextField emailField = new JTextField(24);
    final JComboBox<PartnerForm> protocolBox = new JComboBox<PartnerForm>();
    private final JPanel formPanel = new JPanel(new BorderLayout());
    final JButton testButton = new JButton("Test");
    final JButton okButton = new JButton("OK");
    final JButton cancelButton = new JButton("Cancel");
    private PartnerPanelObserver observer;

    public PartnerPanelContext(Component parent, ClipboardContextMenu clipboard) {
        dialog = new JDialog(parent == null ? null : SwingUtilities.getWindowAncestor(parent), "New trading partner");
        // Closing the window only hides it and does not notify the observer.
        dialog.setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
        clipboard.install(nameField);
        clipboard.install(companyField);
        clipboard.install(emailField);
        protocolBox.setRenderer(new PartnerCellRenderer());
        protocolBox.addItemListener(new PanelProtocolItemListener(this));
        testButton.addActionListener(new PanelBackActionListener(this));
        okButton.addActionListener(new PanelNextActionListener(this));
        cancelButton.addActionListener(new PanelCancelActionListener(this));

        JPanel fields = new JPanel(new GridLayout(0, 2, 4, 4));
        fields.add(new JLabel("Name:"));
        fields.add(nameField);
        fields.add(new JLabel("Company:"));
        fields.add(companyField);
        fields.add(new JLabel("E-mail:"));
        fields.add(emailField);
        fields.add(new JLabel("Protocol:"));
        fields.add(protocolBox);
        JPanel buttons = new JPanel();
        buttons.add(testButton);
        buttons.add(okButton);
        buttons.add(cancelButton);
        dialog.getContentPane().add(fields, BorderLayout.NORTH);
        dialog.getContentPane().add(formPanel, BorderLayout.CENTER);
        dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
    }

    public Component getContainer() {
        return dialog;
    }

    /**
     * Forms appear in the combo box in the order they are registered.
     */
    public void register(PartnerForm form) {
        protocolBox.addItem(form);
    }

    public void clear() {
        nameField.setText("");
        companyField.setText("");
        emailField.setText("");
        // Called explicitly, because selecting index 0 when it is already selected fires no item
        // event and would leave the form panel unchanged.
        if (protocolBox.getItemCount() > 0) {
            protocolBox.setSelectedIndex(0);
        }
        onProtocolChanged();
    }

    /**
     * Packs each time, so the dialog fits the form that is currently selected.
     */
    public void show(PartnerPanelObserver observer) {
        this.observer = observer;
        dialog.pack();
        dialog.setLocationRelativeTo(dialog.getOwner());
        dialog.setVisible(true);
    }

    public void hide() {
        dialog.setVisible(false);
    }

    public void onFormReady(PartnerForm form) {
        protocolBox.setSelectedItem(form);
    }

    /**
     * Clears the panel first, so only the selected form's panel is shown; with nothing selected,
     * the panel stays empty.
     */
    void onProtocolChanged() {
        formPanel.removeAll();
        PartnerForm form = (PartnerForm) protocolBox.getSelectedItem();
        if (form != null) {
            formPanel.add(form.getComponent(), BorderLayout.CENTER);
        }
        formPanel.revalidate();
        formPanel.repaint();
        // Packs only while visible, since show packs before it opens the dialog.
        if (dialog.isVisible()) {
            dialog.pack();
        }
    }

    /**
     * A protocol must be selected; with an empty combo box the cast gives null and the call fails.
     */
    void onBack() {
        ((PartnerForm) protocolBox.getSelectedItem()).applyDefaults(nameField.getText().trim(), companyField.getText().trim(), emailField.getText().trim());
    }

    void onNext() {
        ((PartnerForm) protocolBox.getSelectedItem()).applyValues(nameField.getText().trim(), companyField.getText().trim(), emailField.getText().trim());
    }

    /**
     * Does not hide the dialog; the observer has to do that.
     */
    void onCancel() {
        observer.onClosed(this);
    }
}
