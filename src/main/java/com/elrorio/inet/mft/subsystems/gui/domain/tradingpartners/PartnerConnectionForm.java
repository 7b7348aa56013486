/*
 * Builds a panel of connection fields for one protocol: host, port, user and password, plus a URL
 * field when withUrl is set. It reports the dialog's OK and Test input to its owning
 * PartnerConnectionController. The controller must be set with setOwner before applyValues or
 * applyDefaults is called. The package-private getters give the controller trimmed text and the
 * port as an int.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.tradingpartners;

import com.elrorio.inet.mft.TradingPartner;
import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

import java.awt.GridLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * The settings of a trading partner reached over one protocol: host, port, user and password, and a URL where the
 * protocol has one.
 */
public class PartnerConnectionForm implements PartnerForm {

    /**
     * Returned by getName, and used by the controller to match a partner's protocol and to fill in
     * the protocol of a new partner.
     */
    private final String protocol;
    private final String label;
    /**
     * The port field is reset to this value, so a new partner starts with the protocol's usual
     * port.
     */
    private final int defaultPort;
    private final JPanel panel = new JPanel(new GridLayout(0, 2));
    final JTextField urlField = new JTextField();
    final JTextField hostField = new JTextField();
    final JTextField portField = new JTextField();
    final JTextField usernameField = new JTextField();
    final JPasswordField passwordField = new JPasswordField();
    private PartnerConnectionController owner;

    /**
     * The clipboard must be non-null, since each field installs it. The constructor ends with
     * reset, so the port field starts filled.
     */
    public PartnerConnectionForm(ClipboardContextMenu clipboard, String protocol, String label, int defaultPort, boolean withUrl) {
        this.protocol = protocol;
        this.label = label;
        this.defaultPort = defaultPort;
        if (withUrl) {
            add("URL", urlField, clipboard);
        }
        add("Host", hostField, clipboard);
        add("Port", portField, clipboard);
        add("User", usernameField, clipboard);
        add("Password", passwordField, clipboard);
        reset();
    }

    private void add(String text, JTextField field, ClipboardContextMenu clipboard) {
        clipboard.install(field);
        panel.add(new JLabel(text));
        panel.add(field);
    }

    public String getName() {
        return protocol;
    }

    /**
     * Returns the label given to the constructor.
     */
    public String getHost() {
        return label;
    }

    public JComponent getComponent() {
        return panel;
    }

    /**
     * Passes the dialog's name, company and third field (its e-mail) to the controller's save.
     */
    public void applyValues(String newName, String newCompany, String newUrl) {
        owner.save(newName, newCompany, newUrl);
    }

    /**
     * Passes the same three values to the controller's test rather than saving.
     */
    public void applyDefaults(String domainName, String company, String url) {
        owner.test(domainName, company, url);
    }

    void setOwner(PartnerConnectionController owner) {
        this.owner = owner;
    }

    void reset() {
        urlField.setText("");
        hostField.setText("");
        portField.setText(String.valueOf(defaultPort));
        usernameField.setText("");
        passwordField.setText("");
    }

    /**
     * A null URL becomes empty text. The host, user and password are set as the partner returns
     * them.
     */
    void setPartner(TradingPartner partner) {
        urlField.setText(partner.getUrl() != null ? partner.getUrl() : "");
        hostField.setText(partner.getHost());
        portField.setText(String.valueOf(partner.getPort()));
        usernameField.setText(partner.getUsername());
        passwordField.setText(partner.getPassword());
    }

    String getUrl() {
        return urlField.getText().trim();
    }

    String getHostName() {
        return hostField.getText().trim();
    }

    /**
     * Throws NumberFormatException for empty or non-numeric text; buildPartner catches it.
     */
    int getPort() throws NumberFormatException {
        return Integer.parseInt(portField.getText().trim());
    }

    /**
     * Unlike the URL and host, the user name is not trimmed.
     */
    String getUsername() {
        return usernameField.getText();
    }

    String getPassword() {
        return new String(passwordField.getPassword());
    }
}
