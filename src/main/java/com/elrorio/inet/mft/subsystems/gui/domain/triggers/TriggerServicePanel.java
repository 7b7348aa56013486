/*
 * Lays out the trigger settings tab: a text field for the execution parameters, a spinner for the
 * transfer limit, and a read-only table of name and value variables. Every button forwards to the
 * `TriggerServicePanelListener` given by `open`, and the listener does the real work. It pushes
 * data back through `setVariables` and the setters, and reads it through the getters. The
 * `variables` list mirrors the table rows one for one, so a selected row index also indexes that
 * list.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.triggers;

import com.elrorio.inet.mft.subsystems.gui.PanelFeature;
import com.elrorio.util.gui.clipboard.ClipboardManager;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.table.DefaultTableModel;

/**
 * The trigger settings tab: the execution parameters, the most transfers at once, and the global variables.
 */
public class TriggerServicePanel implements PanelFeature {

    private final JTextField parametersField = new JTextField(24);
    /**
     * The spinner starts at 0 and accepts whole numbers from 0 upward in steps of 1.
     */
    private final JSpinner transfersSpinner = new JSpinner(new SpinnerNumberModel(0, 0, Integer.MAX_VALUE, 1));
    /**
     * Cells cannot be edited in place; variables change only through the listener and a later
     * `setVariables` call.
     */
    private final DefaultTableModel model = new DefaultTableModel(new Object[] {"Name", "Value"}, 0) {
        public boolean isCellEditable(int row, int column) {
            return false;
        }
    };
    private final JTable table = new JTable(model);
    private final JPanel panel = new JPanel(new BorderLayout());
    /**
     * This list keeps the same order as the table rows because `setVariables` fills both from the
     * same input.
     */
    private final List<VariableItem> variables = new ArrayList<VariableItem>();
    /**
     * The listener is set by `open` and cleared by `close`. The button handlers call it without
     * checking, so `open` must come before any click.
     */
    private TriggerServicePanelListener listener;

    public TriggerServicePanel(ClipboardManager clipboard) {
        clipboard.install(parametersField);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        JPanel fields = new JPanel(new GridLayout(0, 2, 4, 4));
        fields.add(new JLabel("Execution parameters:"));
        fields.add(parametersField);
        fields.add(new JLabel("Most transfers at once:"));
        fields.add(transfersSpinner);

        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
        buttons.add(button("Add", new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                listener.onOpen(TriggerServicePanel.this);
            }
        }));
        buttons.add(button("Edit", new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The row index is used directly on `variables`, which relies on the two staying
                // in step.
                if (table.getSelectedRow() >= 0) {
                    listener.onEdit(TriggerServicePanel.this, variables.get(table.getSelectedRow()), table.getSelectedRow());
                }
            }
        }));
        buttons.add(button("Remove", new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The Remove button passes the selected item to `onDetails`; the listener decides
                // what happens to it.
                if (table.getSelectedRow() >= 0) {
                    listener.onDetails(TriggerServicePanel.this, variables.get(table.getSelectedRow()));
                }
            }
        }));
        buttons.add(button("Save", new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                listener.onSave(TriggerServicePanel.this);
            }
        }));
        buttons.add(button("Reload", new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                listener.onReload(TriggerServicePanel.this);
            }
        }));
        panel.add(fields, BorderLayout.NORTH);
        panel.add(new JScrollPane(table), BorderLayout.CENTER);
        panel.add(buttons, BorderLayout.SOUTH);
    }

    private static JButton button(String text, ActionListener action) {
        JButton button = new JButton(text);
        button.addActionListener(action);
        return button;
    }

    public String getTitle() {
        return "Settings";
    }

    public JComponent getComponent() {
        return panel;
    }

    public void open(TriggerServicePanelListener listener) {
        this.listener = listener;
    }

    public void close() {
        listener = null;
    }

    /**
     * Both the list and the table rows are cleared before refilling, so the table shows exactly
     * `items`. An empty list empties the table.
     */
    public void setVariables(List<VariableItem> items) {
        variables.clear();
        variables.addAll(items);
        model.setRowCount(0);
        for (VariableItem item : items) {
            model.addRow(new Object[] {item.name, item.value});
        }
    }

    /**
     * Surrounding spaces are dropped, so input made only of spaces reads as "".
     */
    public String getExecutionParameters() {
        return parametersField.getText().trim();
    }

    public void setExecutionParameters(String parameters) {
        parametersField.setText(parameters);
    }

    /**
     * The cast holds because the spinner model was built from `int` values, so it holds an
     * `Integer`.
     */
    public int getMaxTransferCount() {
        return (Integer) transfersSpinner.getValue();
    }

    public void setMaxTransferCount(int count) {
        transfersSpinner.setValue(count);
    }
}
