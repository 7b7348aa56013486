/*
 * Builds the Swing form for the NTLM settings: a domain controller field, a Windows domain field
 * and an account template combo box. They sit in a two-column grid fixed to the top of the panel.
 * The presenter reads and writes the values through package-private accessors. Apply and reload
 * reach the presenter through notifyApply and notifyReload, which throw NullPointerException until
 * setListener has run.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.authentication.ntlm;

import com.elrorio.inet.mft.subsystems.gui.domain.ServicePanel;
import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The settings of NTLM: accounts authenticated by a Windows domain controller.
 */
public class NtlmAuthenticationStore implements ServicePanel {

    /**
     * These fields are package-visible, so code in this package can reach them directly. The 24
     * sets the preferred width in columns.
     */
    final JTextField hostField = new JTextField(24);
    final JTextField windowsDomainField = new JTextField(24);
    final JComboBox<String> templateBox = new JComboBox<String>();
    private final JPanel panel = new JPanel(new BorderLayout(4, 4));
    private NtlmAuthenticationPresenter listener;

    public NtlmAuthenticationStore(ClipboardContextMenu menu) {
        // GridLayout with zero rows and two columns adds rows as needed, placing each label to the
        // left of its control, with 4-pixel gaps in both directions.
        JPanel form = new JPanel(new GridLayout(0, 2, 4, 4));
        menu.install(hostField);
        form.add(new JLabel("Domain controller:"));
        form.add(hostField);
        menu.install(windowsDomainField);
        form.add(new JLabel("Windows domain:"));
        form.add(windowsDomainField);
        form.add(new JLabel("Account template:"));
        form.add(templateBox);
        // At NORTH, the form keeps its preferred height at the top of the panel instead of being
        // stretched over it.
        panel.add(form, BorderLayout.NORTH);
    }

    public String getTitle() {
        return "NTLM";
    }

    public String getDescription() {
        return "Accounts authenticated by a Windows domain controller";
    }

    public JComponent getComponent() {
        return panel;
    }

    void setListener(NtlmAuthenticationPresenter listener) {
        this.listener = listener;
    }

    public void notifyApply() {
        listener.onApply();
    }

    public void notifyReload() {
        listener.onReload();
    }

    String getHost() {
        // The value is trimmed, so a host typed as " dc1 " comes back as "dc1". An empty field
        // gives an empty string.
        return hostField.getText().trim();
    }

    void setHost(String value) {
        hostField.setText(value);
    }

    String getWindowsDomain() {
        return windowsDomainField.getText().trim();
    }

    void setWindowsDomain(String value) {
        windowsDomainField.setText(value);
    }

    /**
     * Replacing the model drops the old items, so the current selection is saved first and offered
     * again. The combo box is not editable, so it keeps that name only if the new list contains
     * it; otherwise the new model's first entry stays selected. For example, a selection of
     * "staff" with a new list of [admin, guest] ends on "admin". A null saved selection clears the
     * choice.
     */
    void setTemplateNames(List<String> names) {
        Object selected = templateBox.getSelectedItem();
        templateBox.setModel(new DefaultComboBoxModel<String>(names.toArray(new String[0])));
        templateBox.setSelectedItem(selected);
    }

    String getAccountTemplate() {
        // Returns the selected name. The cast holds because the model holds only the strings given
        // to setTemplateNames. The result is null when nothing is selected.
        return (String) templateBox.getSelectedItem();
    }

    void setAccountTemplate(String template) {
        // A name that is not among the current template names changes nothing, because the combo
        // box is not editable. A null template clears the selection.
        templateBox.setSelectedItem(template);
    }
}
