/*
 * Swing tab that shows the ad hoc transfer options as checkboxes and number fields above a table
 * of allowed domains, with Add, Edit and Remove buttons below it. Callers load and read each
 * option through the paired getters and setters, which go straight to the widgets, so the widgets
 * themselves hold that state; only the domain list and the link expiry range are kept in fields.
 * The buttons do no work of their own: each hands the selected domain, or nothing, to the listener
 * set through setListener.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.serversettings.email;

import com.elrorio.inet.mft.management.common.LinkExpiresRange;
import com.elrorio.inet.mft.subsystems.gui.PanelFeature;
import com.elrorio.util.LocalizedStrings;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

/**
 * Ad hoc transfers by e-mail: whether they are allowed, how they are protected and to which domains they go.
 */
public class AdHocTransferPanel implements PanelFeature {

    final LocalizedStrings resources = new LocalizedStrings("com.elrorio.inet.mft.subsystems.gui.resources.Strings");
    /**
     * The button handlers index this list with the table's selected row, so the row order in the
     * table must match the order of this list.
     */
    final List<String> domains = new ArrayList<String>();
    private final AllowedDomainsTableModel model = new AllowedDomainsTableModel(this);
    private final JTable table = new JTable(model);
    private final JPanel panel = new JPanel(new BorderLayout());
    private final JCheckBox adHocBox = new JCheckBox("Enable ad hoc transfers");
    private final JCheckBox passwordBox = new JCheckBox("Protect with a password");
    private final JTextField passwordTypeField = new JTextField(4);
    private final JTextField maxDownloadsField = new JTextField(4);
    private final JCheckBox publicContactsBox = new JCheckBox("Allow public contacts as recipients");
    private final JCheckBox topLevelDomainsBox = new JCheckBox("Allow recipients of these domains");
    /**
     * Held only as a value: no widget shows or edits it, so getLinkExpiresRange returns whatever
     * setLinkExpiresRange last stored, or null before that.
     */
    private LinkExpiresRange linkExpiresRange;
    /**
     * Must be set before any button is pressed, because every handler calls it without a null
     * check.
     */
    private EmailSettingsView listener;

    public AdHocTransferPanel() {
        // Two columns filled row by row, so components go in as left-right pairs; the two
        // checkboxes at the start share a row, as do the two at the end.
        JPanel fields = new JPanel(new GridLayout(0, 2, 4, 4));
        fields.add(adHocBox);
        fields.add(passwordBox);
        fields.add(new JLabel("Password protection type:"));
        fields.add(passwordTypeField);
        fields.add(new JLabel("Maximum downloads:"));
        fields.add(maxDownloadsField);
        fields.add(publicContactsBox);
        fields.add(topLevelDomainsBox);
        JButton addButton = new JButton("Add");
        addButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                listener.reset();
            }
        });
        JButton editButton = new JButton("Edit");
        editButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                int row = table.getSelectedRow();
                // A selected row of -1 means nothing is selected, and the click is then ignored.
                if (row >= 0) {
                    listener.setValue(domains.get(row), row);
                }
            }
        });
        JButton removeButton = new JButton("Remove");
        removeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                int row = table.getSelectedRow();
                if (row >= 0) {
                    listener.addItem(domains.get(row));
                }
            }
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
        buttons.add(addButton);
        buttons.add(editButton);
        buttons.add(removeButton);
        panel.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        panel.add(fields, BorderLayout.NORTH);
        panel.add(new JScrollPane(table), BorderLayout.CENTER);
        panel.add(buttons, BorderLayout.SOUTH);
    }

    public String getTitle() {
        return "Ad Hoc Transfers";
    }

    public JComponent getComponent() {
        return panel;
    }

    public void setListener(EmailSettingsView listener) {
        this.listener = listener;
    }

    public void setDomains(List<String> values) {
        domains.clear();
        // The incoming values are copied into this list, so later changes to the caller's list do
        // not reach the table until setDomains is called again.
        domains.addAll(values);
        // Tells the table to redraw every row, since the whole list was swapped.
        model.fireTableDataChanged();
    }

    public boolean isAdHocTransferEnabled() {
        return adHocBox.isSelected();
    }

    public void setAdHocTransferEnabled(boolean enabled) {
        adHocBox.setSelected(enabled);
    }

    public boolean isPasswordProtectionEnabled() {
        return passwordBox.isSelected();
    }

    public void setPasswordProtectionEnabled(boolean enabled) {
        passwordBox.setSelected(enabled);
    }

    public int getPasswordProtectionType() {
        // Throws NumberFormatException if the field is empty or not a whole number; surrounding
        // spaces are dropped first, so " 3 " gives 3.
        return Integer.parseInt(passwordTypeField.getText().trim());
    }

    public void setPasswordProtectionType(int type) {
        passwordTypeField.setText(String.valueOf(type));
    }

    public LinkExpiresRange getLinkExpiresRange() {
        return linkExpiresRange;
    }

    public void setLinkExpiresRange(LinkExpiresRange range) {
        linkExpiresRange = range;
    }

    public int getMaxDownloadsDefault() {
        return Integer.parseInt(maxDownloadsField.getText().trim());
    }

    public void setMaxDownloadsDefault(int maxDownloads) {
        maxDownloadsField.setText(String.valueOf(maxDownloads));
    }

    public boolean isPublicContactRecipientsAllowed() {
        return publicContactsBox.isSelected();
    }

    public void setPublicContactRecipientsAllowed(boolean allowed) {
        publicContactsBox.setSelected(allowed);
    }

    public boolean isTopLevelDomainRecipientsAllowed() {
        return topLevelDomainsBox.isSelected();
    }

    public void setTopLevelDomainRecipientsAllowed(boolean allowed) {
        topLevelDomainsBox.setSelected(allowed);
    }
}
