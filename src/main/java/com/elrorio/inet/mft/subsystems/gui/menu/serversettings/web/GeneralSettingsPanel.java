/*
 * Lays out the web server's and management web server's settings in a three-column grid. HTTP,
 * HTTPS, management HTTP and management HTTPS each get a checkbox, an editable address combo box
 * and a port field. These are followed by the server key, two SSL checkboxes, and the Ciphers and
 * Protocols buttons. The four address boxes are editable so a value outside the offered list can
 * be typed, and text() reads what is typed; the key box is not editable and only selects loaded
 * aliases. The two buttons call the listener without a null check, so setListener must come first.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.serversettings.web;

import com.elrorio.inet.mft.subsystems.gui.PanelFeature;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The web server's and the management web server's addresses, ports and SSL.
 */
public class GeneralSettingsPanel implements PanelFeature {

    private final JPanel panel = new JPanel(new BorderLayout());
    private final JCheckBox httpBox = new JCheckBox("HTTP");
    private final JComboBox<String> httpAddressBox = editableBox();
    private final JTextField httpPortField = new JTextField(6);
    private final JCheckBox httpsBox = new JCheckBox("HTTPS");
    private final JComboBox<String> httpsAddressBox = editableBox();
    private final JTextField httpsPortField = new JTextField(6);
    private final JCheckBox managementHttpBox = new JCheckBox("Management HTTP");
    private final JComboBox<String> managementHttpHostBox = editableBox();
    private final JTextField managementHttpPortField = new JTextField(6);
    private final JCheckBox managementHttpsBox = new JCheckBox("Management HTTPS");
    private final JComboBox<String> managementHttpsHostBox = editableBox();
    private final JTextField managementHttpsPortField = new JTextField(6);
    private final JComboBox<String> keyAliasBox = new JComboBox<String>();
    private final JCheckBox clientCertificateBox = new JCheckBox("Require client certificates");
    private final JCheckBox renegotiationBox = new JCheckBox("Allow SSL renegotiation");
    private GeneralSettingsListener listener;

    public GeneralSettingsPanel() {
        // Zero rows means as many rows as are added. Every addRow call adds exactly three cells,
        // so each control stays in its column.
        JPanel fields = new JPanel(new GridLayout(0, 3, 4, 4));
        addRow(fields, httpBox, httpAddressBox, httpPortField);
        addRow(fields, httpsBox, httpsAddressBox, httpsPortField);
        addRow(fields, managementHttpBox, managementHttpHostBox, managementHttpPortField);
        addRow(fields, managementHttpsBox, managementHttpsHostBox, managementHttpsPortField);
        // Blank labels fill the third cell of rows that have only two controls.
        addRow(fields, new JLabel("Server key:"), keyAliasBox, new JLabel());
        addRow(fields, clientCertificateBox, renegotiationBox, new JLabel());
        JButton ciphersButton = new JButton("Ciphers...");
        ciphersButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                listener.loadSslCiphers();
            }
        });
        JButton protocolsButton = new JButton("Protocols...");
        protocolsButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                listener.loadSslProtocols();
            }
        });
        addRow(fields, ciphersButton, protocolsButton, new JLabel());
        panel.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        panel.add(fields, BorderLayout.NORTH);
    }

    private static JComboBox<String> editableBox() {
        JComboBox<String> box = new JComboBox<String>();
        // Editable so an address that is not in the list can be typed or set. The method is static
        // so the field initializers above can call it.
        box.setEditable(true);
        return box;
    }

    private static void addRow(JPanel fields, JComponent first, JComponent second, JComponent third) {
        fields.add(first);
        fields.add(second);
        fields.add(third);
    }

    private static void setItems(JComboBox<String> box, String[] items) {
        // A new model drops the current choices and the shown value, and a non-empty array selects
        // its first item. So call setHttpAddresses before setHttpAddress, or the address just set
        // is replaced by the first list entry.
        box.setModel(new DefaultComboBoxModel<String>(items));
    }

    private static String text(JComboBox<String> box) {
        Object item = box.isEditable() ? box.getEditor().getItem() : box.getSelectedItem();
        return item == null ? "" : item.toString().trim();
    }

    private static int port(JTextField field) {
        // Trims, then parses: "8080 " gives 8080, while empty text or "80a" throws
        // NumberFormatException to the caller of the port getter.
        return Integer.parseInt(field.getText().trim());
    }

    public String getTitle() {
        return "General";
    }

    public JComponent getComponent() {
        return panel;
    }

    public void setListener(GeneralSettingsListener listener) {
        this.listener = listener;
    }

    public boolean isHttpEnabled() {
        return httpBox.isSelected();
    }

    public void setHttpEnabled(boolean enabled) {
        httpBox.setSelected(enabled);
    }

    public void setHttpAddresses(String[] addresses) {
        setItems(httpAddressBox, addresses);
    }

    public String getHttpAddress() {
        return text(httpAddressBox);
    }

    public void setHttpAddress(String address) {
        // The box is editable, so an address missing from the list is still shown and returned by
        // getHttpAddress.
        httpAddressBox.setSelectedItem(address);
    }

    public int getHttpPort() {
        return port(httpPortField);
    }

    public void setHttpPort(int port) {
        httpPortField.setText(String.valueOf(port));
    }

    public boolean isHttpsEnabled() {
        return httpsBox.isSelected();
    }

    public void setHttpsEnabled(boolean enabled) {
        httpsBox.setSelected(enabled);
    }

    public void setHttpsAddresses(String[] addresses) {
        setItems(httpsAddressBox, addresses);
    }

    public String getHttpsAddress() {
        return text(httpsAddressBox);
    }

    public void setHttpsAddress(String address) {
        httpsAddressBox.setSelectedItem(address);
    }

    public int getHttpsPort() {
        return port(httpsPortField);
    }

    public void setHttpsPort(int port) {
        httpsPortField.setText(String.valueOf(port));
    }

    public void setManagementHttpAddresses(String[] addresses) {
        setItems(managementHttpHostBox, addresses);
    }

    public String getManagementHttpHost() {
        return text(managementHttpHostBox);
    }

    public void setManagementHttpHost(String host) {
        managementHttpHostBox.setSelectedItem(host);
    }

    public int getManagementHttpPort() {
        return port(managementHttpPortField);
    }

    public void setManagementHttpPort(int port) {
        managementHttpPortField.setText(String.valueOf(port));
    }

    public boolean isManagementHttpEnabled() {
        return managementHttpBox.isSelected();
    }

    public void setManagementHttpEnabled(boolean enabled) {
        managementHttpBox.setSelected(enabled);
    }

    public void setManagementHttpsAddresses(String[] addresses) {
        setItems(managementHttpsHostBox, addresses);
    }

    public String getManagementHttpsHost() {
        return text(managementHttpsHostBox);
    }

    public void setManagementHttpsHost(String host) {
        managementHttpsHostBox.setSelectedItem(host);
    }

    public int getManagementHttpsPort() {
        return port(managementHttpsPortField);
    }

    public void setManagementHttpsPort(int port) {
        managementHttpsPortField.setText(String.valueOf(port));
    }

    public boolean isManagementHttpsEnabled() {
        return managementHttpsBox.isSelected();
    }

    public void setManagementHttpsEnabled(boolean enabled) {
        managementHttpsBox.setSelected(enabled);
    }

    public void setKeyAliases(String[] aliases) {
        // Same model replacement as setHttpAddresses: the first alias becomes selected.
        setItems(keyAliasBox, aliases);
    }

    public String getKeyAlias() {
        // Null when no aliases are loaded.
        return (String) keyAliasBox.getSelectedItem();
    }

    public void setKeyAlias(String alias) {
        // Not editable, so an alias missing from the loaded list leaves the selection as it was;
        // load the list with setKeyAliases first.
        keyAliasBox.setSelectedItem(alias);
    }

    public boolean isClientCertificateRequired() {
        return clientCertificateBox.isSelected();
    }

    public void setClientCertificateRequired(boolean required) {
        clientCertificateBox.setSelected(required);
    }

    public boolean isSslRenegotiationAllowed() {
        return renegotiationBox.isSelected();
    }

    public void setSslRenegotiationAllowed(boolean allowed) {
        renegotiationBox.setSelected(allowed);
    }
}
