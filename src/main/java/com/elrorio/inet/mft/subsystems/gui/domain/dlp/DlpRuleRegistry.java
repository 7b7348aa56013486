/*
 * Shows a domain's DLP rules in a single-selection table of name, description and pattern. New,
 * Edit and Remove presses go to a registry listener, and Edit and Remove pass the selected rule.
 * The table model reads straight from this registry's own list, which setRules refills. After each
 * refill or selection change, Edit and Remove are enabled only when a row is selected.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.dlp;

import com.elrorio.inet.mft.DlpRule;
import com.elrorio.inet.mft.subsystems.gui.PanelFeature;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;

/**
 * The DLP rules of a domain: a table and the buttons that add, edit and remove them.
 */
public class DlpRuleRegistry implements PanelFeature {

    private static final String[] COLUMNS = {"Name", "Description", "Pattern"};

    private final List<DlpRule> rules = new ArrayList<DlpRule>();
    /**
     * Reads the rules list directly, so it must be told of each change through
     * fireTableDataChanged.
     */
    private final RuleTableModel model = new RuleTableModel();
    final JTable table = new JTable(model);
    final JButton newButton = new JButton("New...");
    final JButton editButton = new JButton("Edit...");
    final JButton removeButton = new JButton("Remove");
    private final JPanel panel = new JPanel(new BorderLayout());
    /**
     * Read when a button is pressed, not when the button is wired, so it can be set or replaced
     * later.
     */
    private RuleRegistryListener listener;

    public DlpRuleRegistry() {
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        newButton.addActionListener(e -> listener.addRule());
        editButton.addActionListener(e -> listener.editRule(selected()));
        removeButton.addActionListener(e -> listener.removeRule(selected()));
        table.getSelectionModel().addListSelectionListener(e -> selectionChanged());
        JPanel buttons = new JPanel();
        buttons.add(newButton);
        buttons.add(editButton);
        buttons.add(removeButton);
        panel.add(new JScrollPane(table), BorderLayout.CENTER);
        panel.add(buttons, BorderLayout.SOUTH);
        // Runs once here so that Edit and Remove start disabled on the empty table.
        selectionChanged();
    }

    public String getTitle() {
        return "Rules";
    }

    public JComponent getComponent() {
        return panel;
    }

    public void setListener(RuleRegistryListener listener) {
        this.listener = listener;
    }

    /**
     * Drops the listener first, then empties the table.
     */
    public void clear() {
        listener = null;
        setRules(new ArrayList<DlpRule>());
    }

    public void setRules(List<DlpRule> rules) {
        this.rules.clear();
        // Copies the given list, so later changes the caller makes to it do not reach the table.
        this.rules.addAll(rules);
        // A full data change clears the table's selection, so the next call disables Edit and
        // Remove.
        model.fireTableDataChanged();
        selectionChanged();
    }

    private DlpRule selected() {
        // No row sorter is set, so the table's row is also the list index; single selection means
        // at most one rule.
        return rules.get(table.getSelectedRow());
    }

    private void selectionChanged() {
        boolean selected = table.getSelectedRow() >= 0;
        editButton.setEnabled(selected);
        removeButton.setEnabled(selected);
    }

    private class RuleTableModel extends AbstractTableModel {

        public int getRowCount() {
            return rules.size();
        }

        public int getColumnCount() {
            return COLUMNS.length;
        }

        @Override
        public String getColumnName(int column) {
            return COLUMNS[column];
        }

        public Object getValueAt(int row, int column) {
            DlpRule rule = rules.get(row);
            // Column 0 is the name and column 1 the description; any other column gives the
            // pattern.
            return column == 0 ? rule.getName() : column == 1 ? rule.getDescription() : rule.getPattern();
        }
    }
}
