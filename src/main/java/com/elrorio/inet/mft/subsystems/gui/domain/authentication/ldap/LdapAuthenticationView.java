/*
 * Edits the settings of LDAP authentication that binds with a user DN pattern: host, port,
 * timeout, SSL, empty passwords, account template and an optional failover server. Its buttons and
 * the chooser's Apply and Reload all call an LdapAuthenticationViewListener, which must be set
 * before any of them is used. insertVariable writes into whichever of the host, user DN pattern or
 * failover host fields last had focus, starting with the user DN pattern field. Getters trim text
 * fields, and setters write values straight into the widgets.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.authentication.ldap;

import com.elrorio.inet.mft.subsystems.gui.domain.ServicePanel;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.text.JTextComponent;
import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.FocusEvent;
import java.util.List;

public class LdapAuthenticationView implements ServicePanel {

    final JTextField hostField = new JTextField(20);
    /**
     * Port is limited to 1 through 65535 and starts at the LDAP default 389.
     */
    final JSpinner portSpinner = new JSpinner(new SpinnerNumberModel(389, 1, 65535, 1));
    /**
     * Timeout in milliseconds, 0 or more, starting at 30000 and stepping by 1000.
     */
    final JSpinner timeoutSpinner = new JSpinner(new SpinnerNumberModel(30000, 0, Integer.MAX_VALUE, 1000));
    final JTextField userDnField = new JTextField(20);
    final JCheckBox sslBox = new JCheckBox("Use SSL");
    final JCheckBox emptyPasswordBox = new JCheckBox("Allow empty passwords");
    final JComboBox<String> templateBox = new JComboBox<String>();
    final JCheckBox failoverBox = new JCheckBox("Failover server");
    final JTextField failoverHostField = new JTextField(20);
    final JSpinner failoverPortSpinner = new JSpinner(new SpinnerNumberModel(389, 1, 65535, 1));
    final JButton saveButton = new JButton("Save");
    final JButton reloadButton = new JButton("Reload");
    final JButton testButton = new JButton("Test");
    final JButton variablesButton = new JButton("Variables");
    private final JPanel panel = new JPanel(new BorderLayout());
    /**
     * Starts on the user DN pattern field so insertVariable has a target before any field has
     * gained focus.
     */
    private JTextComponent focusedField = userDnField;
    private LdapAuthenticationViewListener listener;

    public LdapAuthenticationView() {
        // Zero rows and two columns make the grid grow one row per addRow call, label on the left
        // and component on the right.
        JPanel fields = new JPanel(new GridLayout(0, 2, 4, 4));
        addRow(fields, "Host:", hostField);
        addRow(fields, "Port:", portSpinner);
        addRow(fields, "Connection timeout (ms):", timeoutSpinner);
        addRow(fields, "User DN pattern:", userDnField);
        addRow(fields, "", sslBox);
        addRow(fields, "", emptyPasswordBox);
        addRow(fields, "Account template:", templateBox);
        addRow(fields, "", failoverBox);
        addRow(fields, "Failover host:", failoverHostField);
        addRow(fields, "Failover port:", failoverPortSpinner);
        hostField.addFocusListener(new FieldFocusListener(this));
        userDnField.addFocusListener(new FieldFocusListener(this));
        failoverHostField.addFocusListener(new FieldFocusListener(this));
        JPanel buttons = new JPanel();
        buttons.add(variablesButton);
        buttons.add(testButton);
        buttons.add(reloadButton);
        buttons.add(saveButton);
        saveButton.addActionListener(e -> listener.save());
        reloadButton.addActionListener(e -> listener.reload());
        testButton.addActionListener(e -> listener.testConnection());
        variablesButton.addActionListener(e -> listener.refreshVariables());
        panel.add(fields, BorderLayout.NORTH);
        panel.add(buttons, BorderLayout.SOUTH);
    }

    private static void addRow(JPanel fields, String label, JComponent component) {
        fields.add(new JLabel(label));
        fields.add(component);
    }

    public String getTitle() {
        return "LDAP";
    }

    public String getDescription() {
        return "Accounts authenticated by an LDAP server";
    }

    public JComponent getComponent() {
        return panel;
    }

    public void notifyApply() {
        listener.save();
    }

    public void notifyReload() {
        listener.reload();
    }

    public void setListener(LdapAuthenticationViewListener listener) {
        this.listener = listener;
    }

    /**
     * Called by FieldFocusListener; the cast holds because only the three text fields are given
     * that listener.
     */
    void fieldFocusGained(FocusEvent event) {
        focusedField = (JTextComponent) event.getComponent();
    }

    /**
     * Replaces the selection in the last focused field with the reference, or inserts it at the
     * caret when nothing is selected.
     */
    public void insertVariable(String reference) {
        focusedField.replaceSelection(reference);
    }

    /**
     * Installs a new model, which selects its first name, then reselects the previous choice;
     * JComboBox ignores a name missing from the new list, so old choice B against new list A, C
     * leaves A selected, while a null previous choice clears the selection.
     */
    public void setTemplateNames(List<String> names) {
        Object selected = templateBox.getSelectedItem();
        templateBox.setModel(new DefaultComboBoxModel<String>(names.toArray(new String[0])));
        templateBox.setSelectedItem(selected);
    }

    public String getHost() {
        return hostField.getText().trim();
    }

    public void setHost(String host) {
        hostField.setText(host);
    }

    public int getPort() {
        // The model was built from int values, so its value is an Integer and the cast holds.
        return (Integer) portSpinner.getValue();
    }

    public void setPort(int port) {
        portSpinner.setValue(port);
    }

    public int getConnectionTimeout() {
        return (Integer) timeoutSpinner.getValue();
    }

    public void setConnectionTimeout(int timeout) {
        timeoutSpinner.setValue(timeout);
    }

    public String getUserDnPattern() {
        return userDnField.getText().trim();
    }

    public void setUserDnPattern(String pattern) {
        userDnField.setText(pattern);
    }

    public boolean isUseSsl() {
        return sslBox.isSelected();
    }

    public void setUseSsl(boolean useSsl) {
        sslBox.setSelected(useSsl);
    }

    public boolean isEmptyPasswordAllowed() {
        return emptyPasswordBox.isSelected();
    }

    public void setEmptyPasswordAllowed(boolean allowed) {
        emptyPasswordBox.setSelected(allowed);
    }

    /**
     * Returns null when the combo box has no selection, for example after setTemplateNames with an
     * empty list.
     */
    public String getAccountTemplate() {
        Object template = templateBox.getSelectedItem();
        return template == null ? null : template.toString();
    }

    public void setAccountTemplate(String template) {
        // A name missing from the current list leaves the selection unchanged, so the template
        // names must be set before this call.
        templateBox.setSelectedItem(template);
    }

    public boolean isFailoverEnabled() {
        return failoverBox.isSelected();
    }

    public void setFailoverEnabled(boolean enabled) {
        failoverBox.setSelected(enabled);
    }

    public String getFailoverHost() {
        return failoverHostField.getText().trim();
    }

    public void setFailoverHost(String host) {
        failoverHostField.setText(host);
    }

    public int getFailoverPort() {
        return (Integer) failoverPortSpinner.getValue();
    }

    public void setFailoverPort(int port) {
        failoverPortSpinner.setValue(port);
    }
}
