/*
 * Swing panel showing directory monitor names in a single-selection list, with a row of fields and
 * an Add button, and below it a row with Refresh and Delete. Each button forwards to the
 * DirectoryMonitorListViewListener, so a listener must be set before the buttons are used; the
 * presenter reads the selection and the new monitor's fields back through getSelectedIndex and
 * getNewMonitor.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.drectorymonitors;

import com.elrorio.inet.mft.monitor.DirectoryMonitor;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

/**
 * The directory monitors of a domain: a list, the fields and button that add a monitor, and the buttons that refresh it and remove one.
 */
public class DirectoryMonitorListView extends JPanel {
    /**
     * Holds only names, one per monitor, in the order passed to setMonitors; the row index is what
     * links a selection back to a monitor.
     */
    final DefaultListModel<String> model = new DefaultListModel<>();
    final JList<String> list = new JList<>(model);
    final JButton refreshButton = new JButton("Refresh");
    final JButton deleteButton = new JButton("Delete");
    final JTextField nameField = new JTextField(10);
    final JTextField directoryField = new JTextField(20);
    final JTextField ownerField = new JTextField(8);
    /**
     * Starts at 60 seconds; getNewMonitor parses this field as an int.
     */
    final JTextField intervalField = new JTextField("60", 4);
    final JButton addButton = new JButton("Add");
    private DirectoryMonitorListViewListener listener;

    public DirectoryMonitorListView() {
        super(new BorderLayout());
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        refreshButton.addActionListener(e -> listener.onRefresh(this));
        deleteButton.addActionListener(e -> listener.onDelete(this));
        addButton.addActionListener(e -> listener.onAdd(this));
        // One-column grid: the add fields fill the first row and the Refresh and Delete buttons
        // the second.
        JPanel buttons = new JPanel(new GridLayout(0, 1));
        JPanel fields = new JPanel();
        fields.add(new JLabel("Name"));
        fields.add(nameField);
        fields.add(new JLabel("Directory"));
        fields.add(directoryField);
        fields.add(new JLabel("Owner"));
        fields.add(ownerField);
        fields.add(new JLabel("Interval (s)"));
        fields.add(intervalField);
        fields.add(addButton);
        buttons.add(fields);
        JPanel actions = new JPanel();
        buttons.add(actions);
        actions.add(refreshButton);
        actions.add(deleteButton);
        add(new JScrollPane(list), BorderLayout.CENTER);
        add(buttons, BorderLayout.SOUTH);
    }

    public void setListener(DirectoryMonitorListViewListener listener) {
        this.listener = listener;
    }

    public void setMonitors(List<DirectoryMonitor> monitors) {
        // Clears before refilling, so repeated calls never leave names from an earlier list.
        model.clear();
        for (DirectoryMonitor monitor : monitors) {
            model.addElement(monitor.getName());
        }
    }

    public DirectoryMonitor getNewMonitor() {
        // Text fields are trimmed; the interval goes through Integer.parseInt, so " 30 " gives 30,
        // while empty or non-numeric text throws NumberFormatException.
        return new DirectoryMonitor(nameField.getText().trim(), directoryField.getText().trim(), ownerField.getText().trim(),
                Integer.parseInt(intervalField.getText().trim()));
    }

    public int getSelectedIndex() {
        return list.getSelectedIndex();
    }
}
