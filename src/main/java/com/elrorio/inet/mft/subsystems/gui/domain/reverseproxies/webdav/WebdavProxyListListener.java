/*
 * Builds the WebDAV card of the reverse proxy dialog: six labelled fields in a two-column grid,
 * each with the clipboard menu, and Add and Test buttons below. It offers the panel to the dialog
 * under the title WebDAV. reset empties the fields and sets the port to 80. getPort reads the port
 * as an int and falls back to 0.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies.webdav;

import com.elrorio.inet.mft.subsystems.gui.PanelFeature;
import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * The WebDAV form of the dialog that adds a reverse proxy.
 */
public class WebdavProxyListListener implements PanelFeature {

    final JPanel panel = new JPanel(new BorderLayout());
    final JTextField nameField = new JTextField(20);
    final JTextField hostField = new JTextField(20);
    final JTextField portField = new JTextField(6);
    final JTextField usernameField = new JTextField(20);
    final JPasswordField passwordField = new JPasswordField(20);
    final JTextField directoryField = new JTextField(20);
    final JButton addButton = new JButton("Add");
    final JButton testButton = new JButton("Test");

    public WebdavProxyListListener(ClipboardContextMenu clipboard) {
        JPanel fields = new JPanel(new GridLayout(0, 2, 4, 4));
        add(fields, "Name:", nameField, clipboard);
        add(fields, "Host:", hostField, clipboard);
        add(fields, "Port:", portField, clipboard);
        add(fields, "User:", usernameField, clipboard);
        // JPasswordField is a JTextField, so the password goes through the same helper and also
        // gets the clipboard menu.
        add(fields, "Password:", passwordField, clipboard);
        add(fields, "Remote directory:", directoryField, clipboard);
        JPanel buttons = new JPanel();
        buttons.add(addButton);
        buttons.add(testButton);
        panel.add(fields, BorderLayout.CENTER);
        panel.add(buttons, BorderLayout.SOUTH);
    }

    /**
     * Installs the clipboard menu first, then adds the label and the field so that each pair fills
     * one row of the two-column grid.
     */
    private static void add(JPanel fields, String label, JTextField field, ClipboardContextMenu clipboard) {
        clipboard.install(field);
        fields.add(new JLabel(label));
        fields.add(field);
    }

    public String getTitle() {
        return "WebDAV";
    }

    public JComponent getComponent() {
        return panel;
    }

    void reset() {
        nameField.setText("");
        hostField.setText("");
        // 80 is the only field that is not reset to empty text.
        portField.setText("80");
        usernameField.setText("");
        passwordField.setText("");
        directoryField.setText("");
    }

    int getPort() {
        // For example, " 8080 " gives 8080 after trimming, while "", "http" or a number past the
        // int range gives 0. Values such as -1 or 70000 are returned as parsed.
        try {
            return Integer.parseInt(portField.getText().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
