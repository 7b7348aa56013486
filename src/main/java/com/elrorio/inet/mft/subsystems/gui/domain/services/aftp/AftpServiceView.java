/*
 * Collects the settings for a new AFTP service (host, port, key alias and transport type) with an
 * Add button that calls the registered callbacks' submit. setAddresses and setKeyAliases supply
 * the host and key choices, and the getters read the current input back.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.services.aftp;

import com.elrorio.inet.mft.AftpServiceDescriptor;
import com.elrorio.inet.mft.subsystems.gui.PanelFeature;

import java.awt.GridLayout;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The AFTP page of the add-service wizard.
 */
public class AftpServiceView extends JPanel implements PanelFeature {

    final JComboBox<String> hostBox = new JComboBox<String>();
    final JTextField portField = new JTextField(6);
    final JComboBox<String> keyAliasBox = new JComboBox<String>();
    /**
     * Filled with all values of the transport type enum.
     */
    final JComboBox<AftpServiceDescriptor.TransportType> transportBox =
            new JComboBox<AftpServiceDescriptor.TransportType>(AftpServiceDescriptor.TransportType.values());
    final JButton addButton = new JButton("Add");
    private AftpServiceCallbacks listener;

    public AftpServiceView() {
        super(new GridLayout(0, 2));
        // Editable so that a host not in the offered list can be typed.
        hostBox.setEditable(true);
        add(new JLabel("Host"));
        add(hostBox);
        add(new JLabel("Port"));
        add(portField);
        add(new JLabel("Key"));
        add(keyAliasBox);
        add(new JLabel("Transport"));
        add(transportBox);
        add(addButton);
        addButton.addActionListener(e -> {
            // Clicks before a listener is set, or after it is set to null, are ignored.
            if (listener != null) {
                listener.submit();
            }
        });
    }

    public String getTitle() {
        return "AFTP";
    }

    public JComponent getComponent() {
        return this;
    }

    public void setListener(AftpServiceCallbacks listener) {
        this.listener = listener;
    }

    public void setAddresses(String[] addresses) {
        // A new model each time; the first address, if any, becomes the selection.
        hostBox.setModel(new DefaultComboBoxModel<String>(addresses));
    }

    public void setKeyAliases(String[] aliases) {
        keyAliasBox.setModel(new DefaultComboBoxModel<String>(aliases));
    }

    public void loadDefaults() {
        // An empty port makes getPort throw NumberFormatException until the user types a number.
        portField.setText("");
    }

    public String getHost() {
        // Reads the editor rather than the selection, so typed text counts even before it is
        // committed; the result is trimmed and never null.
        Object host = hostBox.getEditor().getItem();
        return host == null ? "" : host.toString().trim();
    }

    public int getPort() {
        return Integer.parseInt(portField.getText().trim());
    }

    public String getKeyAlias() {
        // Null when the alias list is empty.
        return (String) keyAliasBox.getSelectedItem();
    }

    public AftpServiceDescriptor.TransportType getServiceOptions() {
        return (AftpServiceDescriptor.TransportType) transportBox.getSelectedItem();
    }
}
