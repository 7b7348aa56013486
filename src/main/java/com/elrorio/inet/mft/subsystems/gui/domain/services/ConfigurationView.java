/*
 * Swing panel for a domain's SFTP settings, laid out as labelled text fields, one checkbox and
 * three buttons. A presenter registers one ConfigurationViewListener, fills the panel through the
 * setters and reads it back through the getters. handleJ, handleK and onApply forward to that
 * listener's populate, reloadView and save, passing this view. Numeric fields are parsed only when
 * read, so a getter can throw NumberFormatException for text the user typed.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.services;

import com.elrorio.inet.mft.subsystems.gui.PanelFeature;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The SFTP settings of a domain: version string, banners, timeout, buffers and algorithms.
 */
public class ConfigurationView extends JPanel implements PanelFeature {
    final JTextField softwareVersionField = new JTextField(20);
    final JTextField startupBannerField = new JTextField(30);
    final JTextField authBannerField = new JTextField(30);
    final JTextField connectionTimeoutField = new JTextField(8);
    final JTextField sendBufferField = new JTextField(8);
    final JTextField receiveBufferField = new JTextField(8);
    final JCheckBox disableLongNameBox = new JCheckBox("Disable expanded long names in REALPATH");
    final JButton algorithmsButton = new JButton("Algorithms...");
    final JButton saveButton = new JButton("Save");
    final JButton reloadButton = new JButton("Reload");
    /**
     * Single listener slot that addListener replaces. It must be set before handleJ, handleK or
     * onApply run, since they call it without a null check.
     */
    private ConfigurationViewListener listener;

    public ConfigurationView() {
        super(new BorderLayout());
        // Zero rows with two columns lets the grid grow by one row per row call, keeping each
        // label left of its field; the lone checkbox takes the left cell of the last row.
        JPanel fields = new JPanel(new GridLayout(0, 2));
        row(fields, "Software version", softwareVersionField);
        row(fields, "Startup banner", startupBannerField);
        row(fields, "Authentication banner", authBannerField);
        row(fields, "Connection timeout (ms)", connectionTimeoutField);
        row(fields, "Send buffer", sendBufferField);
        row(fields, "Receive buffer", receiveBufferField);
        fields.add(disableLongNameBox);
        JPanel buttons = new JPanel();
        buttons.add(algorithmsButton);
        buttons.add(saveButton);
        buttons.add(reloadButton);
        algorithmsButton.addActionListener(new ButtonHandlerJ(this));
        saveButton.addActionListener(new ButtonActionListener(this));
        reloadButton.addActionListener(new ButtonHandlerK(this));
        add(fields, BorderLayout.CENTER);
        add(buttons, BorderLayout.SOUTH);
    }

    private static void row(JPanel panel, String label, JComponent field) {
        panel.add(new JLabel(label));
        panel.add(field);
    }

    public String getTitle() {
        return "SFTP";
    }

    public JComponent getComponent() {
        return this;
    }

    public void addListener(ConfigurationViewListener listener) {
        this.listener = listener;
    }

    void handleJ() {
        listener.populate(this);
    }

    void handleK() {
        listener.reloadView(this);
    }

    void onApply() {
        listener.save(this);
    }

    public void setSoftwareVersion(String version) {
        softwareVersionField.setText(version);
    }

    public String getSoftwareVersion() {
        return softwareVersionField.getText();
    }

    public void setStartupBanner(String banner) {
        startupBannerField.setText(banner);
    }

    public String getStartupBanner() {
        return startupBannerField.getText();
    }

    public void setAuthBanner(String banner) {
        authBannerField.setText(banner);
    }

    public String getAuthBanner() {
        return authBannerField.getText();
    }

    public void setConnectionTimeout(long timeout) {
        connectionTimeoutField.setText(String.valueOf(timeout));
    }

    /**
     * Trims before parsing, so " 30000 " reads as 30000; empty or non-numeric text throws
     * NumberFormatException rather than giving a default.
     */
    public long getConnectionTimeout() {
        return Long.parseLong(connectionTimeoutField.getText().trim());
    }

    /**
     * Null shows as an empty field, which integer turns back into null, so an unset buffer size
     * survives a set-then-get round trip.
     */
    public void setSendBufferSize(Integer size) {
        sendBufferField.setText(size == null ? "" : size.toString());
    }

    public Integer getSendBufferSize() {
        return integer(sendBufferField);
    }

    public void setReceiveBufferSize(Integer size) {
        receiveBufferField.setText(size == null ? "" : size.toString());
    }

    public Integer getReceiveBufferSize() {
        return integer(receiveBufferField);
    }

    public void setDisableRealPathExpandedLongName(boolean disable) {
        disableLongNameBox.setSelected(disable);
    }

    public boolean getDisableRealPathExpandedLongName() {
        return disableLongNameBox.isSelected();
    }

    /**
     * Maps blank text to null and otherwise parses it, so " 65536 " gives 65536; text like "64k"
     * or a value past Integer.MAX_VALUE throws NumberFormatException.
     */
    private static Integer integer(JTextField field) {
        String text = field.getText().trim();
        return text.length() == 0 ? null : Integer.valueOf(text);
    }
}
