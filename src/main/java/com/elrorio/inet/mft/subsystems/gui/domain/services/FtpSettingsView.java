/*
 * Swing panel for a domain's FTP settings: text fields for messages, timeouts, buffers,
 * redirection address and passive ports, plus seven checkboxes, three combo boxes and three
 * buttons. A presenter sets the listener, then the charset default and lists, then the values; the
 * getters read the fields back and parse numbers on demand. The Cipher suites, Save and Reload
 * buttons call the listener's bindCipherPanel, save and reload with this view. Charset selection
 * depends on call order, since a null charset falls back to the default stored by
 * setDefaultCharset.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.services;

import com.elrorio.inet.mft.management.descriptors.FtpConfiguration;
import com.elrorio.inet.mft.subsystems.gui.PanelFeature;
import com.elrorio.inet.util.PortRange;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.Collection;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The FTP settings of a domain: messages, timeouts, buffers, passive ports, SSL and charsets.
 */
public class FtpSettingsView extends JPanel implements PanelFeature {
    final JTextField welcomeMessageField = new JTextField(30);
    final JTextField commandTimeoutField = new JTextField(8);
    final JTextField dataTimeoutField = new JTextField(8);
    final JTextField sendBufferField = new JTextField(8);
    final JTextField receiveBufferField = new JTextField(8);
    final JTextField redirectionIpField = new JTextField(15);
    final JTextField minPortField = new JTextField(6);
    final JTextField maxPortField = new JTextField(6);
    final JCheckBox forceDataEncryptionBox = new JCheckBox("Force data channel encryption");
    final JCheckBox commandClientAuthBox = new JCheckBox("Client certificate on command channel");
    final JCheckBox dataClientAuthBox = new JCheckBox("Client certificate on data channel");
    final JCheckBox blockPasvBox = new JCheckBox("Block PASV attacks");
    final JCheckBox blockBounceBox = new JCheckBox("Block bounce attacks");
    final JCheckBox shutdownSslBox = new JCheckBox("Shut down SSL on command channel");
    final JCheckBox shutdownDataSslBox = new JCheckBox("Shut down SSL on data channel");
    final JComboBox<FtpConfiguration.RepresentationType> representationBox = new JComboBox<>(FtpConfiguration.RepresentationType.values());
    final JComboBox<String> networkCharsetBox = new JComboBox<>();
    final JComboBox<String> fileCharsetBox = new JComboBox<>();
    final JButton cipherSuitesButton = new JButton("Cipher suites...");
    final JButton saveButton = new JButton("Save");
    final JButton reloadButton = new JButton("Reload");
    /**
     * Must be set through setListener before any button is pressed, because the button lambdas
     * dereference it without a null check.
     */
    private FtpSettingsListener listener;
    /**
     * Default charset name stored by setDefaultCharset. setNetworkCharset and setFileCharset
     * select it when given null, so it stays null until that call.
     */
    String defaultValue;

    public FtpSettingsView() {
        super(new BorderLayout());
        // Zero rows and two columns: each row call adds a label and its field side by side, and
        // the checkboxes then fill the cells two per row, the seventh alone.
        JPanel fields = new JPanel(new GridLayout(0, 2));
        row(fields, "Welcome message", welcomeMessageField);
        row(fields, "Command timeout (ms)", commandTimeoutField);
        row(fields, "Data timeout (ms)", dataTimeoutField);
        row(fields, "Send buffer", sendBufferField);
        row(fields, "Receive buffer", receiveBufferField);
        row(fields, "Passive redirection address", redirectionIpField);
        row(fields, "Lowest passive port", minPortField);
        row(fields, "Highest passive port", maxPortField);
        row(fields, "Representation type", representationBox);
        row(fields, "Network charset", networkCharsetBox);
        row(fields, "File charset", fileCharsetBox);
        for (JCheckBox box : new JCheckBox[]{forceDataEncryptionBox, commandClientAuthBox, dataClientAuthBox, blockPasvBox,
                blockBounceBox, shutdownSslBox, shutdownDataSslBox}) {
            fields.add(box);
        }
        JPanel buttons = new JPanel();
        buttons.add(cipherSuitesButton);
        buttons.add(saveButton);
        buttons.add(reloadButton);
        // The lambdas read the listener field at click time, so setListener may come after
        // construction, and a later call redirects all three buttons.
        cipherSuitesButton.addActionListener(e -> listener.bindCipherPanel(this));
        saveButton.addActionListener(e -> listener.save(this));
        reloadButton.addActionListener(e -> listener.reload(this));
        add(fields, BorderLayout.CENTER);
        add(buttons, BorderLayout.SOUTH);
    }

    private static void row(JPanel panel, String label, JComponent field) {
        panel.add(new JLabel(label));
        panel.add(field);
    }

    public String getTitle() {
        return "FTP";
    }

    public JComponent getComponent() {
        return this;
    }

    public void setListener(FtpSettingsListener listener) {
        this.listener = listener;
    }

    /**
     * Stores the default and installs a fresh renderer, built with this view, on both charset
     * boxes; the current selection is not changed.
     */
    public void setDefaultCharset(String charset) {
        defaultValue = charset;
        networkCharsetBox.setRenderer(new AsteriskListCellRenderer(this));
        fileCharsetBox.setRenderer(new AsteriskListCellRenderer(this));
    }

    /**
     * Rebuilds both lists from scratch, in the collections' iteration order. Call this before
     * setNetworkCharset and setFileCharset, since those select among these items.
     */
    public void setAvailableCharsets(Collection<String> networkCharsets, Collection<String> fileCharsets) {
        networkCharsetBox.removeAllItems();
        for (String charset : networkCharsets) {
            networkCharsetBox.addItem(charset);
        }
        fileCharsetBox.removeAllItems();
        for (String charset : fileCharsets) {
            fileCharsetBox.addItem(charset);
        }
    }

    public void setWelcomeMessage(String message) {
        welcomeMessageField.setText(message);
    }

    public String getWelcomeMessage() {
        return welcomeMessageField.getText();
    }

    public void setCommandConnectionTimeout(long timeout) {
        commandTimeoutField.setText(String.valueOf(timeout));
    }

    /**
     * Trims, then parses; blank or non-numeric text throws NumberFormatException, while " 300000 "
     * gives 300000.
     */
    public long getCommandConnectionTimeout() {
        return Long.parseLong(commandTimeoutField.getText().trim());
    }

    public void setDataConnectionTimeout(long timeout) {
        dataTimeoutField.setText(String.valueOf(timeout));
    }

    public long getDataConnectionTimeout() {
        return Long.parseLong(dataTimeoutField.getText().trim());
    }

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

    public void setRedirectionIp(String address) {
        redirectionIpField.setText(address);
    }

    /**
     * Returned trimmed, so an address typed with surrounding spaces comes back bare, and an
     * all-blank field gives an empty string.
     */
    public String getRedirectionIp() {
        return redirectionIpField.getText().trim();
    }

    /**
     * Null clears both port fields, so getMinPort and getMaxPort then return null; a range from
     * 50000 to 50100 fills them with "50000" and "50100".
     */
    public void setPortRange(PortRange range) {
        minPortField.setText(range == null ? "" : String.valueOf(range.getMinPort()));
        maxPortField.setText(range == null ? "" : String.valueOf(range.getMaxPort()));
    }

    /**
     * Returns the typed value without comparing it to the highest port; the caller checks the
     * order.
     */
    public Integer getMinPort() {
        return integer(minPortField);
    }

    public Integer getMaxPort() {
        return integer(maxPortField);
    }

    public void setForceDataChannelEncryption(boolean selected) {
        forceDataEncryptionBox.setSelected(selected);
    }

    public boolean isForceDataChannelEncryption() {
        return forceDataEncryptionBox.isSelected();
    }

    public void setCommandNeedClientAuth(boolean selected) {
        commandClientAuthBox.setSelected(selected);
    }

    public boolean getCommandNeedClientAuth() {
        return commandClientAuthBox.isSelected();
    }

    public void setDataNeedClientAuth(boolean selected) {
        dataClientAuthBox.setSelected(selected);
    }

    public boolean getDataNeedClientAuth() {
        return dataClientAuthBox.isSelected();
    }

    public void setBlockPasvAttack(boolean selected) {
        blockPasvBox.setSelected(selected);
    }

    public boolean getBlockPasvAttack() {
        return blockPasvBox.isSelected();
    }

    public void setBlockBounceAttack(boolean selected) {
        blockBounceBox.setSelected(selected);
    }

    public boolean getBlockBounceAttack() {
        return blockBounceBox.isSelected();
    }

    public void setShutdownSsl(boolean selected) {
        shutdownSslBox.setSelected(selected);
    }

    public boolean getShutdownSsl() {
        return shutdownSslBox.isSelected();
    }

    public void setShutdownDataSsl(boolean selected) {
        shutdownDataSslBox.setSelected(selected);
    }

    public boolean getShutdownDataSsl() {
        return shutdownDataSslBox.isSelected();
    }

    /**
     * Selects the given constant; null clears the selection, and getDefaultRepresentationType then
     * returns null.
     */
    public void setDefaultRepresentationType(FtpConfiguration.RepresentationType type) {
        representationBox.setSelectedItem(type);
    }

    public FtpConfiguration.RepresentationType getDefaultRepresentationType() {
        // The box holds only the RepresentationType constants given in the constructor, so the
        // cast matches whatever is selected.
        return (FtpConfiguration.RepresentationType) representationBox.getSelectedItem();
    }

    /**
     * Null selects defaultValue instead. The box is not editable, so a name that is not among its
     * items leaves the selection as it was.
     */
    public void setNetworkCharset(String charset) {
        networkCharsetBox.setSelectedItem(charset == null ? defaultValue : charset);
    }

    public String getNetworkCharset() {
        return (String) networkCharsetBox.getSelectedItem();
    }

    public void setFileCharset(String charset) {
        fileCharsetBox.setSelectedItem(charset == null ? defaultValue : charset);
    }

    public String getFileCharset() {
        return (String) fileCharsetBox.getSelectedItem();
    }

    /**
     * Blank text means unset and gives null; otherwise " 8192 " gives 8192, and non-numeric or
     * out-of-int-range text throws NumberFormatException.
     */
    private static Integer integer(JTextField field) {
        String text = field.getText().trim();
        return text.length() == 0 ? null : Integer.valueOf(text);
    }
}
