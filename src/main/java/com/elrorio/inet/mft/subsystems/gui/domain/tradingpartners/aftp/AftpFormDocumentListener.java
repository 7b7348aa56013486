/*
 * Builds the AFTP settings form as a two-column grid of labels and inputs for host, port, timeout,
 * user, password, host certificate and client key. Each text field gets the clipboard context
 * menu. The Keys button, applyValues and applyDefaults all forward to the owner given to setOwner,
 * so setOwner must come before any of them. Values go in through the typed setters and come back
 * out through the getters; port and timeout are parsed from text.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.tradingpartners.aftp;

import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * The AFTP settings of a trading partner.
 */
public class AftpFormDocumentListener implements AftpSettings {

    /**
     * With zero rows and two columns, each label and its input fill one row, so the order of the
     * add calls sets the form's layout.
     */
    private final JPanel panel = new JPanel(new GridLayout(0, 2));
    final JTextField hostField = new JTextField();
    final JTextField portField = new JTextField();
    final JTextField timeoutField = new JTextField();
    final JTextField usernameField = new JTextField();
    final JPasswordField passwordField = new JPasswordField();
    final JComboBox<String> hostKeyBox = new JComboBox<String>();
    private PanelHItemListener owner;

    public AftpFormDocumentListener(ClipboardContextMenu clipboard) {
        add("Host", hostField, clipboard);
        add("Port", portField, clipboard);
        add("Connection timeout (s)", timeoutField, clipboard);
        add("User", usernameField, clipboard);
        add("Password", passwordField, clipboard);
        panel.add(new JLabel("Host certificate"));
        panel.add(hostKeyBox);
        panel.add(new JLabel("Client key"));
        // Key browsing is left to the owner.
        panel.add(new JButton(new AbstractAction("Keys...") {
            public void actionPerformed(ActionEvent e) {
                owner.browseKeys();
            }
        }));
        // Starts from the defaults: empty fields, a 30-second timeout and no certificate choices.
        reset();
    }

    /**
     * Installs the clipboard menu on the field and adds the label and the field as one grid row.
     */
    private void add(String text, JTextField field, ClipboardContextMenu clipboard) {
        clipboard.install(field);
        panel.add(new JLabel(text));
        panel.add(field);
    }

    public String getName() {
        return "aftp";
    }

    public String getHost() {
        return "AFTP";
    }

    public JComponent getComponent() {
        return panel;
    }

    public void applyValues(String newName, String newCompany, String newUrl) {
        owner.addPartner(newName, newCompany, newUrl);
    }

    /**
     * domainName is passed as the partner name argument of updatePartner.
     */
    public void applyDefaults(String domainName, String company, String url) {
        owner.updatePartner(domainName, company, url);
    }

    public void setOwner(PanelHItemListener owner) {
        this.owner = owner;
    }

    public void reset() {
        hostField.setText("");
        portField.setText("");
        timeoutField.setText("30");
        usernameField.setText("");
        passwordField.setText("");
        // A fresh empty model drops any aliases loaded earlier.
        hostKeyBox.setModel(new DefaultComboBoxModel<String>());
    }

    /**
     * A null entry is put at index 0 and selected, so no alias is chosen until the user picks one;
     * with no aliases the box holds only that blank.
     */
    public void setHostCertificateAliases(String[] aliases) {
        hostKeyBox.setModel(new DefaultComboBoxModel<String>(aliases));
        hostKeyBox.insertItemAt(null, 0);
        hostKeyBox.setSelectedIndex(0);
    }

    public void setHost(String host) {
        hostField.setText(host);
    }

    public void setPort(int port) {
        portField.setText(String.valueOf(port));
    }

    public void setConnectionTimeout(int timeout) {
        timeoutField.setText(String.valueOf(timeout));
    }

    public void setUsername(String username) {
        usernameField.setText(username);
    }

    public void setPassword(String password) {
        passwordField.setText(password);
    }

    /**
     * On a non-editable combo box, an alias not among the loaded ones leaves the selection
     * unchanged, so setHostCertificateAliases should run first.
     */
    public void setHostKeyAlias(String alias) {
        hostKeyBox.setSelectedItem(alias);
    }

    /**
     * Returns the host field's text, trimmed.
     */
    public String getHostKeys() {
        return hostField.getText().trim();
    }

    public String getUsername() {
        return usernameField.getText();
    }

    public String getPassword() {
        // Builds the string from the password field's char array.
        return new String(passwordField.getPassword());
    }

    /**
     * Surrounding spaces are ignored: " 21 " gives 21, while "" or "abc" gives 0.
     */
    public int getPort() {
        try {
            return Integer.parseInt(portField.getText().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public int getConnectionTimeout() {
        try {
            return Integer.parseInt(timeoutField.getText().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Null while the blank first entry is selected.
     */
    public String getHostKeyAlias() {
        return (String) hostKeyBox.getSelectedItem();
    }

    /**
     * Reads the same selected item as getHostKeyAlias.
     */
    public String getHostKeyProvider() {
        return (String) hostKeyBox.getSelectedItem();
    }
}
