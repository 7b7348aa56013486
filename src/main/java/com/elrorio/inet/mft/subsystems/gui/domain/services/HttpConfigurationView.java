/*
 * Swing panel for a domain's HTTP settings: logo, redirection URL, timeouts, NAT host, seven
 * display switches and self-registration with an account template. A presenter registers one
 * HttpConfigurationListener, fills the fields through the setters and reads them back through the
 * getters. The five handle methods forward to the listener's logo, upload-forms, languages, save
 * and refresh callbacks with this view. clear resets the fields and drops the listener, so
 * addListener must follow before the handle methods run again. Timeouts are parsed only when read.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.services;

import com.elrorio.inet.mft.subsystems.gui.PanelFeature;
import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The HTTP settings tab of a domain's window.
 */
public class HttpConfigurationView extends JPanel implements PanelFeature {

    /**
     * Shows the logo as an icon with no text; setLogoBytes sets or removes it.
     */
    final JLabel logoLabel = new JLabel();
    final JTextField redirectionUrlField = new JTextField(30);
    final JTextField connectionTimeoutField = new JTextField(8);
    final JTextField autoLogoutTimeoutField = new JTextField(8);
    final JTextField aftpNatHostField = new JTextField(20);
    final JCheckBox documentViewerBox = new JCheckBox("Document viewer");
    final JCheckBox emailFileTransferBox = new JCheckBox("E-mail file transfer");
    final JCheckBox showButtonsShortcutsBox = new JCheckBox("Show button shortcuts");
    final JCheckBox showLoginInfoBox = new JCheckBox("Show login information");
    final JCheckBox showSearchBox = new JCheckBox("Show search");
    final JCheckBox showTransferTypeBox = new JCheckBox("Show transfer type");
    final JCheckBox showAccountLinkBox = new JCheckBox("Show account link");
    final JCheckBox registrationBox = new JCheckBox("Self-registration with the template");
    /**
     * Filled by setTemplateNames and selected by setAccountTemplate; getAccountTemplate returns
     * its selection as is.
     */
    final JComboBox<String> templateBox = new JComboBox<String>();
    final JButton logoButton = new JButton("Logo...");
    final JButton formsButton = new JButton("Upload forms...");
    final JButton languagesButton = new JButton("Languages...");
    final JButton saveButton = new JButton("Save");
    final JButton refreshButton = new JButton("Refresh");
    /**
     * Single slot that addListener replaces and clear sets to null. The handle methods call it
     * without a null check.
     */
    private HttpConfigurationListener listener;

    public HttpConfigurationView(ClipboardContextMenu clipboardMenu) {
        super(new BorderLayout());
        // The clipboard menu is optional: with null, no field gets a menu; otherwise only the URL
        // and NAT host fields get it.
        if (clipboardMenu != null) {
            clipboardMenu.install(redirectionUrlField);
            clipboardMenu.install(aftpNatHostField);
        }
        JPanel fields = new JPanel(new GridLayout(0, 2));
        fields.add(new JLabel("Logo"));
        fields.add(logoLabel);
        fields.add(new JLabel("Redirection URL"));
        fields.add(redirectionUrlField);
        fields.add(new JLabel("Connection timeout"));
        fields.add(connectionTimeoutField);
        fields.add(new JLabel("Automatic logout"));
        fields.add(autoLogoutTimeoutField);
        fields.add(new JLabel("AFTP NAT host"));
        fields.add(aftpNatHostField);
        fields.add(documentViewerBox);
        fields.add(emailFileTransferBox);
        fields.add(showButtonsShortcutsBox);
        fields.add(showLoginInfoBox);
        fields.add(showSearchBox);
        fields.add(showTransferTypeBox);
        fields.add(showAccountLinkBox);
        fields.add(registrationBox);
        fields.add(templateBox);
        // A left-aligned flow keeps the five buttons packed to the left of the bottom row.
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
        buttons.add(logoButton);
        buttons.add(formsButton);
        buttons.add(languagesButton);
        buttons.add(saveButton);
        buttons.add(refreshButton);
        // Fields go NORTH rather than CENTER, so the grid keeps its preferred height instead of
        // stretching when the panel grows.
        add(fields, BorderLayout.NORTH);
        add(buttons, BorderLayout.SOUTH);
        logoButton.addActionListener(new ActionEventForwarder(this));
        formsButton.addActionListener(new ButtonHandlerP(this));
        languagesButton.addActionListener(new ButtonHandlerQ(this));
        saveButton.addActionListener(new ButtonHandlerR(this));
        refreshButton.addActionListener(new ButtonHandlerS(this));
    }

    void handleAction() {
        listener.onChooseLogo(this);
    }

    void handleP() {
        listener.onEditUploadForms(this);
    }

    void handleQ() {
        listener.onEditLanguages(this);
    }

    void handleR() {
        listener.onSave(this);
    }

    void handleS() {
        listener.onRefresh(this);
    }

    public String getTitle() {
        return "HTTP";
    }

    public JComponent getComponent() {
        return this;
    }

    public void addListener(HttpConfigurationListener listener) {
        this.listener = listener;
    }

    /**
     * Drops the listener first, then blanks the text fields, removes the logo and unticks the
     * display switches. Through setAccountTemplate(null) it also unticks registration and clears
     * the template selection; the template list itself is kept.
     */
    public void clear() {
        listener = null;
        setLogoBytes(null);
        redirectionUrlField.setText("");
        connectionTimeoutField.setText("");
        autoLogoutTimeoutField.setText("");
        aftpNatHostField.setText("");
        documentViewerBox.setSelected(false);
        emailFileTransferBox.setSelected(false);
        showButtonsShortcutsBox.setSelected(false);
        showLoginInfoBox.setSelected(false);
        showSearchBox.setSelected(false);
        showTransferTypeBox.setSelected(false);
        showAccountLinkBox.setSelected(false);
        setAccountTemplate(null);
    }

    /**
     * Null removes the icon; otherwise ImageIcon decodes the bytes, which must be in a format the
     * AWT toolkit reads, such as PNG, GIF or JPEG.
     */
    public void setLogoBytes(byte[] logo) {
        logoLabel.setIcon(logo == null ? null : new ImageIcon(logo));
    }

    public void setRedirectionUrl(String url) {
        redirectionUrlField.setText(url);
    }

    public String getRedirectionUrl() {
        // Returned trimmed, so a blank field gives an empty string, not null.
        return redirectionUrlField.getText().trim();
    }

    public void setConnectionTimeout(long timeout) {
        connectionTimeoutField.setText(String.valueOf(timeout));
    }

    public long getConnectionTimeout() {
        // Trims and parses; empty or non-numeric text throws NumberFormatException, while " 600 "
        // gives 600.
        return Long.parseLong(connectionTimeoutField.getText().trim());
    }

    public void setAutoLogoutTimeout(long timeout) {
        autoLogoutTimeoutField.setText(String.valueOf(timeout));
    }

    public long getAutoLogoutTimeout() {
        return Long.parseLong(autoLogoutTimeoutField.getText().trim());
    }

    public void setAftpNatHost(String host) {
        aftpNatHostField.setText(host);
    }

    public String getAftpNatHost() {
        return aftpNatHostField.getText().trim();
    }

    public void setDocumentViewerEnabled(boolean selected) {
        documentViewerBox.setSelected(selected);
    }

    public boolean getDocumentViewerEnabled() {
        return documentViewerBox.isSelected();
    }

    public void setEmailFileTransferEnabled(boolean selected) {
        emailFileTransferBox.setSelected(selected);
    }

    public boolean getEmailFileTransferEnabled() {
        return emailFileTransferBox.isSelected();
    }

    public void setShowButtonsShortcuts(boolean selected) {
        showButtonsShortcutsBox.setSelected(selected);
    }

    public boolean getShowButtonsShortcuts() {
        return showButtonsShortcutsBox.isSelected();
    }

    public void setShowLoginInfo(boolean selected) {
        showLoginInfoBox.setSelected(selected);
    }

    public boolean getShowLoginInfo() {
        return showLoginInfoBox.isSelected();
    }

    public void setShowSearch(boolean selected) {
        showSearchBox.setSelected(selected);
    }

    public boolean getShowSearch() {
        return showSearchBox.isSelected();
    }

    public void setShowTransferType(boolean selected) {
        showTransferTypeBox.setSelected(selected);
    }

    public boolean getShowTransferType() {
        return showTransferTypeBox.isSelected();
    }

    public void setShowAccountLink(boolean selected) {
        showAccountLinkBox.setSelected(selected);
    }

    public boolean getShowAccountLink() {
        return showAccountLinkBox.isSelected();
    }

    public void setTemplateNames(List<String> names) {
        // Replaces the model, and a new DefaultComboBoxModel built from a non-empty array selects
        // its first name. Call this before setAccountTemplate, or that choice is overwritten.
        templateBox.setModel(new DefaultComboBoxModel<String>(names.toArray(new String[names.size()])));
    }

    /**
     * Registration is ticked exactly when a template is given: "guest" ticks it and selects that
     * name if it is listed, while null unticks it and clears the selection.
     */
    public void setAccountTemplate(String template) {
        registrationBox.setSelected(template != null);
        templateBox.setSelectedItem(template);
    }

    /**
     * The checkbox and the template selection are read separately, so a template can be selected
     * while this returns false.
     */
    public boolean getRegistrationEnabled() {
        return registrationBox.isSelected();
    }

    public String getAccountTemplate() {
        return (String) templateBox.getSelectedItem();
    }
}
