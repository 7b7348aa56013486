/*
 * Swing tab listing message template properties in a table sorted by name, with Edit and Insert
 * Variable buttons that report to the listener. setProperties loads the values and the name list
 * together, and getProperties hands out a copy. setSelectedValue and insertVariable write back
 * through the table model at the currently selected row, so they do nothing while no row is
 * selected.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.serversettings.email;

import com.elrorio.inet.mft.subsystems.gui.PanelFeature;
import com.elrorio.util.LocalizedStrings;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * The e-mail service's message templates, one property a row.
 */
public class EmailPropertiesPanel implements PanelFeature {

    final LocalizedStrings resources = new LocalizedStrings("com.elrorio.inet.mft.subsystems.gui.resources.Strings");
    final Properties properties = new Properties();
    /**
     * Sorted names; row i of the table corresponds to propertyNames.get(i), which the Edit handler
     * relies on.
     */
    final List<String> propertyNames = new ArrayList<String>();
    private final PropertiesTableModel model = new PropertiesTableModel(this);
    private final JTable table = new JTable(model);
    private final JPanel panel = new JPanel(new BorderLayout());
    /**
     * Must be set before either button is pressed, because the handlers call it unguarded.
     */
    private EmailEntryListener listener;

    public EmailPropertiesPanel() {
        JButton editButton = new JButton("Edit");
        editButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (table.getSelectedRow() >= 0) {
                    listener.updateEntry(EmailPropertiesPanel.this, propertyNames.get(table.getSelectedRow()));
                }
            }
        });
        JButton variableButton = new JButton("Insert Variable");
        variableButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (table.getSelectedRow() >= 0) {
                    listener.removeEntry(EmailPropertiesPanel.this);
                }
            }
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
        buttons.add(editButton);
        buttons.add(variableButton);
        panel.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        panel.add(new JScrollPane(table), BorderLayout.CENTER);
        panel.add(buttons, BorderLayout.SOUTH);
    }

    public String getTitle() {
        return "Messages";
    }

    public JComponent getComponent() {
        return panel;
    }

    public void setListener(EmailEntryListener listener) {
        this.listener = listener;
    }

    public Properties getProperties() {
        // A fresh copy, so callers can change the result without touching the table's data.
        Properties copy = new Properties();
        copy.putAll(properties);
        return copy;
    }

    public void setProperties(Properties values) {
        properties.clear();
        propertyNames.clear();
        // A null argument leaves the table empty instead of failing.
        if (values != null) {
            properties.putAll(values);
            propertyNames.addAll(values.stringPropertyNames());
        }
        // Sorting fixes the row order: keys loaded as b, a become rows a then b.
        Collections.sort(propertyNames);
        model.fireTableDataChanged();
    }

    public void setSelectedValue(String value) {
        int row = table.getSelectedRow();
        if (row >= 0) {
            model.setValueAt(value, row, 1);
        }
    }

    public void insertVariable(String reference) {
        int row = table.getSelectedRow();
        if (row >= 0) {
            // Appends to the stored value, or to an empty string if the key has none: a value "Hi
            // " plus the reference "X" becomes "Hi X".
            model.setValueAt(properties.getProperty(propertyNames.get(row), "") + reference, row, 1);
        }
    }
}
