/*
 * Holds the web client's presentation and sign-in options in Swing widgets and exposes each one as
 * a typed getter and setter. The constructor lays the labels, fields and check boxes out in a
 * two-column grid, pinned to the top of a bordered panel. getComponent hands that panel to the
 * caller, and getTitle supplies its label. The values live only in the widgets, so a caller fills
 * them through the setters and later reads them back through the getters. The user-interface
 * choices must be installed with setUserInterfaces before setUserInterface can select one of them.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.serversettings.web;

import com.elrorio.inet.mft.subsystems.gui.PanelFeature;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * What the web client shows: its name, sessions, interface, domains, sign-in and registration.
 */
public class UserInterfaceSettingsPanel implements PanelFeature {

    /**
     * With BorderLayout, the grid placed at NORTH keeps its preferred height instead of stretching
     * to fill the panel.
     */
    private final JPanel panel = new JPanel(new BorderLayout());
    private final JTextField serverNameField = new JTextField(20);
    private final JTextField sessionTtlField = new JTextField(10);
    private final JCheckBox redirectHttpBox = new JCheckBox("Redirect HTTP to HTTPS");
    private final JCheckBox includeServerPortBox = new JCheckBox("Include the server's port in links");
    private final JComboBox<NamedEntry> userInterfaceBox = new JComboBox<NamedEntry>();
    private final JTextField defaultDomainField = new JTextField(20);
    private final JCheckBox domainHiddenBox = new JCheckBox("Hide the domain");
    private final JCheckBox domainDropdownBox = new JCheckBox("List the domains");
    private final JCheckBox lostPasswordBox = new JCheckBox("Allow lost password requests");
    private final JCheckBox captchaBox = new JCheckBox("Require a CAPTCHA at sign-in");
    private final JCheckBox registrationLinkBox = new JCheckBox("Show the registration link");
    private final JCheckBox emailLoginBox = new JCheckBox("Use the e-mail address as login");
    private final JCheckBox registrationCaptchaBox = new JCheckBox("Require a CAPTCHA at registration");

    public UserInterfaceSettingsPanel() {
        // Zero rows lets the grid grow as needed; there are two columns with 4-pixel gaps. The 8
        // label and field components plus 9 check boxes give 17 cells, which makes 9 rows; the
        // last row holds one box and an empty cell.
        JPanel fields = new JPanel(new GridLayout(0, 2, 4, 4));
        fields.add(new JLabel("Server name:"));
        fields.add(serverNameField);
        fields.add(new JLabel("Session time to live (ms):"));
        fields.add(sessionTtlField);
        fields.add(new JLabel("User interface:"));
        fields.add(userInterfaceBox);
        fields.add(new JLabel("Default domain:"));
        fields.add(defaultDomainField);
        // From here on the check boxes sit two per row, with no labels of their own.
        fields.add(redirectHttpBox);
        fields.add(includeServerPortBox);
        fields.add(domainHiddenBox);
        fields.add(domainDropdownBox);
        fields.add(lostPasswordBox);
        fields.add(captchaBox);
        fields.add(registrationLinkBox);
        fields.add(emailLoginBox);
        fields.add(registrationCaptchaBox);
        panel.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        // Placing the grid at NORTH keeps it at the top; any extra height is left empty below it.
        panel.add(fields, BorderLayout.NORTH);
    }

    public String getTitle() {
        return "User Interface";
    }

    public JComponent getComponent() {
        return panel;
    }

    public String getServerName() {
        // Surrounding whitespace is dropped, so a field holding only spaces reads as an empty
        // string.
        return serverNameField.getText().trim();
    }

    public void setServerName(String name) {
        serverNameField.setText(name);
    }

    public long getHttpSessionTtlMillis() {
        // The text is trimmed before parsing, so " 600000 " gives 600000. An empty field or text
        // such as "30s" throws NumberFormatException to the caller.
        return Long.parseLong(sessionTtlField.getText().trim());
    }

    public void setHttpSessionTtlMillis(long millis) {
        // The number is written back in plain decimal, so it round-trips through
        // getHttpSessionTtlMillis.
        sessionTtlField.setText(String.valueOf(millis));
    }

    public boolean getRedirectHttp() {
        return redirectHttpBox.isSelected();
    }

    public void setRedirectHttp(boolean redirect) {
        redirectHttpBox.setSelected(redirect);
    }

    public boolean isIncludeServerPort() {
        return includeServerPortBox.isSelected();
    }

    public void setIncludeServerPort(boolean include) {
        includeServerPortBox.setSelected(include);
    }

    public void setUserInterfaces(NamedEntry[] entries) {
        // Replaces the whole model, so the previous selection is lost. A DefaultComboBoxModel
        // built from a non-empty array starts with its first entry selected.
        userInterfaceBox.setModel(new DefaultComboBoxModel<NamedEntry>(entries));
    }

    public NamedEntry getUserInterface() {
        // Returns null when the model is empty or nothing is selected.
        return (NamedEntry) userInterfaceBox.getSelectedItem();
    }

    public void setUserInterface(NamedEntry entry) {
        // The combo box is not editable, so the entry is selected only if an equal entry is
        // already in the model; otherwise the selection stays as it was.
        userInterfaceBox.setSelectedItem(entry);
    }

    public String getDefaultDomain() {
        // Trimmed like the server name, so a blank field yields an empty string.
        return defaultDomainField.getText().trim();
    }

    public void setDefaultDomain(String domain) {
        defaultDomainField.setText(domain);
    }

    public boolean isDomainHidden() {
        return domainHiddenBox.isSelected();
    }

    public void setDomainHidden(boolean hidden) {
        domainHiddenBox.setSelected(hidden);
    }

    public boolean getDomainDropdown() {
        return domainDropdownBox.isSelected();
    }

    public void setDomainDropdown(boolean dropdown) {
        domainDropdownBox.setSelected(dropdown);
    }

    public boolean getLostPasswordEnabled() {
        return lostPasswordBox.isSelected();
    }

    public void setLostPasswordEnabled(boolean enabled) {
        lostPasswordBox.setSelected(enabled);
    }

    public boolean getCaptchaRequired() {
        return captchaBox.isSelected();
    }

    public void setCaptchaRequired(boolean required) {
        captchaBox.setSelected(required);
    }

    public boolean getShowRegistrationLink() {
        return registrationLinkBox.isSelected();
    }

    public void setShowRegistrationLink(boolean show) {
        registrationLinkBox.setSelected(show);
    }

    public boolean getUseEmailAddressAsLogin() {
        return emailLoginBox.isSelected();
    }

    public void setUseEmailAddressAsLogin(boolean use) {
        emailLoginBox.setSelected(use);
    }

    public boolean getRegistrationCaptchaRequired() {
        return registrationCaptchaBox.isSelected();
    }

    public void setRegistrationCaptchaRequired(boolean required) {
        registrationCaptchaBox.setSelected(required);
    }
}
