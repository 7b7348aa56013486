/*
 * Builds the Swing form for the OpenID Connect settings: sign-in and sign-out URL fields, an
 * account template combo box and a checkbox that allows sign-in without single sign-on. They sit
 * in a two-column grid at the top of the panel. The presenter reads and writes them through
 * package-private accessors. notifyApply and notifyReload forward to the presenter given to
 * setListener, and throw NullPointerException before it is set.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.authentication.openid;

import com.elrorio.inet.mft.subsystems.gui.domain.ServicePanel;
import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The settings of OpenID Connect: web sign-in through an OpenID Connect provider.
 */
public class OpenIdAuthenticationStore implements ServicePanel {

    /**
     * These fields are package-visible, so code in this package can reach them directly. The 24
     * sets the preferred width in columns.
     */
    final JTextField signInUrlField = new JTextField(24);
    final JTextField signOutUrlField = new JTextField(24);
    final JComboBox<String> templateBox = new JComboBox<String>();
    final JCheckBox nonSsoLoginAllowedBox = new JCheckBox("Allow sign-in without single sign-on");
    private final JPanel panel = new JPanel(new BorderLayout(4, 4));
    private OpenIdAuthenticationPresenter listener;

    public OpenIdAuthenticationStore(ClipboardContextMenu menu) {
        // With zero rows and two columns, the grid grows a row for each label and control pair,
        // with 4-pixel gaps.
        JPanel form = new JPanel(new GridLayout(0, 2, 4, 4));
        menu.install(signInUrlField);
        form.add(new JLabel("Sign-in URL:"));
        form.add(signInUrlField);
        menu.install(signOutUrlField);
        form.add(new JLabel("Sign-out URL:"));
        form.add(signOutUrlField);
        form.add(new JLabel("Account template:"));
        form.add(templateBox);
        // The checkbox takes the next grid cell alone. With seven components in two columns it
        // sits on the left of the fourth row, and the right cell of that row stays empty.
        form.add(nonSsoLoginAllowedBox);
        panel.add(form, BorderLayout.NORTH);
    }

    public String getTitle() {
        return "OpenID Connect";
    }

    public String getDescription() {
        return "Web sign-in through an OpenID Connect provider";
    }

    public JComponent getComponent() {
        return panel;
    }

    void setListener(OpenIdAuthenticationPresenter listener) {
        this.listener = listener;
    }

    public void notifyApply() {
        listener.onApply();
    }

    public void notifyReload() {
        listener.onReload();
    }

    String getSignInUrl() {
        // The value is trimmed, so a URL pasted with a trailing space or newline comes back
        // without it. An empty field gives an empty string.
        return signInUrlField.getText().trim();
    }

    void setSignInUrl(String value) {
        signInUrlField.setText(value);
    }

    String getSignOutUrl() {
        return signOutUrlField.getText().trim();
    }

    void setSignOutUrl(String value) {
        signOutUrlField.setText(value);
    }

    void setTemplateNames(List<String> names) {
        // The selection is saved before the model is replaced and offered again afterwards. A name
        // missing from the new list is rejected by the non-editable box, so the new model's first
        // entry stays selected; with [a, b] replaced by [c, d] and "a" chosen, the result is "c".
        // An empty list leaves no selection.
        Object selected = templateBox.getSelectedItem();
        templateBox.setModel(new DefaultComboBoxModel<String>(names.toArray(new String[0])));
        templateBox.setSelectedItem(selected);
    }

    String getAccountTemplate() {
        return (String) templateBox.getSelectedItem();
    }

    void setAccountTemplate(String template) {
        templateBox.setSelectedItem(template);
    }

    boolean isNonSsoLoginAllowed() {
        // The checkbox state is read directly; it starts unchecked until setNonSsoLoginAllowed or
        // the user changes it.
        return nonSsoLoginAllowedBox.isSelected();
    }

    void setNonSsoLoginAllowed(boolean value) {
        nonSsoLoginAllowedBox.setSelected(value);
    }
}
