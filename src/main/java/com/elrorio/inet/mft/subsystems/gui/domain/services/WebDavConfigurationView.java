/*
 * Shows a domain's WebDAV settings as a tab page and passes its four button clicks to a listener.
 * The constructor lays the logo, the redirection URL and four options into a two-column grid above
 * a left-aligned row of buttons. Each button is wired to a lambda that reads the listener when
 * clicked. attach sets that listener, and clear() removes it along with resetting every value, so
 * attach must come before any click. The setters and getters move single values between the
 * widgets and their callers.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.services;

import com.elrorio.inet.mft.subsystems.gui.PanelFeature;
import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The WebDAV settings tab of a domain's window.
 */
public class WebDavConfigurationView extends JPanel implements PanelFeature {

    /**
     * Shows the logo only as an icon, with no text.
     */
    final JLabel logoLabel = new JLabel();
    final JTextField redirectionUrlField = new JTextField(30);
    final JCheckBox appletAllowedBox = new JCheckBox("Allow the applet");
    final JCheckBox documentViewerBox = new JCheckBox("Document viewer");
    final JCheckBox showLoginInfoBox = new JCheckBox("Show login information");
    final JCheckBox showAccountLinkBox = new JCheckBox("Show account link");
    final JButton logoButton = new JButton("Logo...");
    final JButton languagesButton = new JButton("Languages...");
    final JButton saveButton = new JButton("Save");
    final JButton refreshButton = new JButton("Refresh");
    private WebDavEditorListener listener;

    public WebDavConfigurationView(ClipboardContextMenu clipboardMenu) {
        super(new BorderLayout());
        // The clipboard menu is optional and is installed only when given.
        if (clipboardMenu != null) {
            clipboardMenu.install(redirectionUrlField);
        }
        // Two columns with no gaps. The two label/widget pairs make the first two rows, and the
        // four check boxes fill two more rows, two per row.
        JPanel fields = new JPanel(new GridLayout(0, 2));
        fields.add(new JLabel("Logo"));
        fields.add(logoLabel);
        fields.add(new JLabel("Redirection URL"));
        fields.add(redirectionUrlField);
        fields.add(appletAllowedBox);
        fields.add(documentViewerBox);
        fields.add(showLoginInfoBox);
        fields.add(showAccountLinkBox);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
        buttons.add(logoButton);
        buttons.add(languagesButton);
        buttons.add(saveButton);
        buttons.add(refreshButton);
        add(fields, BorderLayout.NORTH);
        add(buttons, BorderLayout.SOUTH);
        // Each lambda reads listener at click time, so a click needs a listener set through attach
        // and not yet removed by clear().
        logoButton.addActionListener(e -> listener.onOpen(this));
        languagesButton.addActionListener(e -> listener.onEditLanguages(this));
        saveButton.addActionListener(e -> listener.onSave(this));
        refreshButton.addActionListener(e -> listener.onRefresh(this));
    }

    public String getTitle() {
        return "WebDAV";
    }

    public JComponent getComponent() {
        return this;
    }

    public void attach(WebDavEditorListener listener) {
        this.listener = listener;
    }

    /**
     * Detaches the listener first, then shows an empty form with no logo.
     */
    public void clear() {
        listener = null;
        setLogo(null);
        redirectionUrlField.setText("");
        appletAllowedBox.setSelected(false);
        documentViewerBox.setSelected(false);
        showLoginInfoBox.setSelected(false);
        showAccountLinkBox.setSelected(false);
    }

    public void setLogo(byte[] logo) {
        // ImageIcon decodes the bytes as an image; null removes the icon.
        logoLabel.setIcon(logo == null ? null : new ImageIcon(logo));
    }

    public void setRedirectionUrl(String url) {
        // Stored as given. getRedirectionUrl trims, so a value with surrounding spaces reads back
        // without them.
        redirectionUrlField.setText(url);
    }

    public String getRedirectionUrl() {
        return redirectionUrlField.getText().trim();
    }

    public void setAppletAllowed(boolean allowed) {
        appletAllowedBox.setSelected(allowed);
    }

    /**
     * The boolean getters read the check boxes as they are now, including changes the user made
     * since the last set.
     */
    public boolean getAppletAllowed() {
        return appletAllowedBox.isSelected();
    }

    public void setDocumentViewerEnabled(boolean enabled) {
        documentViewerBox.setSelected(enabled);
    }

    public boolean getDocumentViewerEnabled() {
        return documentViewerBox.isSelected();
    }

    public void setShowLoginInfo(boolean show) {
        showLoginInfoBox.setSelected(show);
    }

    public boolean getShowLoginInfo() {
        return showLoginInfoBox.isSelected();
    }

    public void setShowAccountLink(boolean show) {
        showAccountLinkBox.setSelected(show);
    }

    public boolean getShowAccountLink() {
        return showAccountLinkBox.isSelected();
    }
}
