/*
 * Settings page, exposed through PanelFeature's title and component, that holds the failover
 * switch, the other server's host, port and connection timeout, its administrator's credentials
 * and a force-start flag. Each setter writes one field and the matching getter reads it back,
 * trimming the text fields. The Synchronize Now button calls the FailoverListener's applySettings,
 * so setListener must be called before the page is used.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.serversettings.failover;

import com.elrorio.inet.mft.subsystems.gui.PanelFeature;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * The server this one fails over with: its management address and administrator.
 */
public class FailoverConfigForm implements PanelFeature {

    private final JPanel panel = new JPanel(new BorderLayout());
    private final JCheckBox enabledBox = new JCheckBox("Enable failover");
    private final JTextField hostField = new JTextField(20);
    private final JTextField portField = new JTextField(6);
    private final JTextField timeoutField = new JTextField(10);
    private final JTextField usernameField = new JTextField(20);
    private final JPasswordField passwordField = new JPasswordField(20);
    private final JCheckBox forceStartBox = new JCheckBox("Force start");
    /**
     * Null until setListener is called; the button calls it without a check.
     */
    private FailoverListener listener;

    public FailoverConfigForm() {
        // Zero rows with two columns lets the grid add a row for every two components, so the two
        // boxes, the label/field pairs and the lone button fill it left to right.
        JPanel fields = new JPanel(new GridLayout(0, 2, 4, 4));
        fields.add(enabledBox);
        fields.add(forceStartBox);
        fields.add(new JLabel("Host:"));
        fields.add(hostField);
        fields.add(new JLabel("Port:"));
        fields.add(portField);
        fields.add(new JLabel("Connection timeout (ms):"));
        fields.add(timeoutField);
        fields.add(new JLabel("Username:"));
        fields.add(usernameField);
        fields.add(new JLabel("Password:"));
        fields.add(passwordField);
        JButton syncButton = new JButton("Synchronize Now");
        syncButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                listener.applySettings();
            }
        });
        fields.add(syncButton);
        panel.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        // Placed at NORTH so the grid keeps its preferred height instead of stretching with the
        // panel.
        panel.add(fields, BorderLayout.NORTH);
    }

    public String getTitle() {
        return "Failover";
    }

    public JComponent getComponent() {
        return panel;
    }

    public void setListener(FailoverListener listener) {
        this.listener = listener;
    }

    public boolean isFailoverEnabled() {
        return enabledBox.isSelected();
    }

    public void setFailoverEnabled(boolean enabled) {
        enabledBox.setSelected(enabled);
    }

    public String getHost() {
        return hostField.getText().trim();
    }

    public void setHost(String host) {
        hostField.setText(host);
    }

    public int getPort() {
        // Throws NumberFormatException when the field is empty or not a whole number; " 8443 "
        // gives 8443. The range is not checked here.
        return Integer.parseInt(portField.getText().trim());
    }

    public void setPort(int port) {
        portField.setText(String.valueOf(port));
    }

    public long getConnectionTimeout() {
        // Parsed like getPort but as a long, so "30000" gives 30000 milliseconds and an empty
        // field throws.
        return Long.parseLong(timeoutField.getText().trim());
    }

    public void setConnectionTimeout(long timeout) {
        timeoutField.setText(String.valueOf(timeout));
    }

    public String getUsername() {
        return usernameField.getText().trim();
    }

    public void setUsername(String username) {
        usernameField.setText(username);
    }

    public String getPassword() {
        // Copies the field's characters into a new String without trimming, unlike the text
        // getters.
        return new String(passwordField.getPassword());
    }

    public void setPassword(String password) {
        passwordField.setText(password);
    }

    public boolean isForceStart() {
        return forceStartBox.isSelected();
    }

    public void setForceStart(boolean forceStart) {
        forceStartBox.setSelected(forceStart);
    }
}
