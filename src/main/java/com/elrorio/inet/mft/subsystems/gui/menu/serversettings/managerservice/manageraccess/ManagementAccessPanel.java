/*
 * Builds a Swing page with a single-selection table of IP access rules, five buttons that act on
 * the selected row, and three text fields for the login timing limits. The panel holds the rule
 * list that the table shows. The Add, Edit, Delete, Up and Down buttons only read the selected row
 * and pass the request to the ManagementAccessListener. New rule data comes back in through
 * setRules, which swaps the list and redraws the table. setListener must be called before any
 * button is pressed, because every button handler calls the listener directly.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.serversettings.managerservice.manageraccess;

import com.elrorio.inet.mft.security.IPAccessRule;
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
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

/**
 * Which addresses may manage the server, and how long and how often a login may be tried.
 */
public class ManagementAccessPanel implements PanelFeature {

    static int flag;

    final LocalizedStrings messages = new LocalizedStrings("com.elrorio.inet.mft.subsystems.gui.resources.Strings");
    /**
     * The table's row index is used directly as the index into this list. Every button and
     * toggleAllowed pass getSelectedRow straight to rules.get, so the table must not be sorted or
     * filtered.
     */
    List<IPAccessRule> rules = new ArrayList<IPAccessRule>();

    private final JPanel panel = new JPanel(new BorderLayout(8, 8));
    /**
     * Declared before table on purpose: field initializers run in order, so the JTable constructor
     * would receive null if the two lines were swapped.
     */
    private final RulesTableModel model = new RulesTableModel(this, new PanelSentinel());
    private final JTable table = new JTable(model);
    private final JTextField authenticationTimeoutField = new JTextField(10);
    private final JTextField maxAttemptsField = new JTextField(10);
    private final JTextField maxAuthenticationTimeoutField = new JTextField(10);
    private ManagementAccessListener listener;

    public ManagementAccessPanel() {
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.addKeyListener(new SpaceKeyListener(this));
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
        buttons.add(button("Add...", new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                listener.showAddDialog();
            }
        }));
        buttons.add(button("Edit...", new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                int row = table.getSelectedRow();
                // With no selection, getSelectedRow returns -1 and the click does nothing. Edit
                // passes the row as well as the rule, while Delete passes only the rule.
                if (row >= 0) listener.editRule(rules.get(row), row);
            }
        }));
        buttons.add(button("Delete", new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                int row = table.getSelectedRow();
                if (row >= 0) listener.deleteRule(rules.get(row));
            }
        }));
        buttons.add(button("Up", new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                int row = table.getSelectedRow();
                // row > 0 keeps the first rule from moving up.
                if (row > 0) listener.moveUp(row);
            }
        }));
        buttons.add(button("Down", new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                int row = table.getSelectedRow();
                // The last row cannot move down: with three rules only rows 0 and 1 pass, since 2
                // < 3 - 1 is false.
                if (row >= 0 && row < rules.size() - 1) listener.moveDown(row);
            }
        }));
        JPanel limits = new JPanel(new GridLayout(3, 2, 6, 6));
        limits.add(new JLabel("Authentication timeout (ms):"));
        limits.add(authenticationTimeoutField);
        limits.add(new JLabel("Maximum authentication attempts:"));
        limits.add(maxAttemptsField);
        limits.add(new JLabel("Lockout after the attempts (ms):"));
        limits.add(maxAuthenticationTimeoutField);
        JPanel south = new JPanel(new BorderLayout(8, 8));
        south.add(buttons, BorderLayout.NORTH);
        south.add(limits, BorderLayout.CENTER);
        panel.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        panel.add(new JScrollPane(table), BorderLayout.CENTER);
        panel.add(south, BorderLayout.SOUTH);
    }

    public String getTitle() {
        return "Management Access";
    }

    public JComponent getComponent() {
        return panel;
    }

    public void setListener(ManagementAccessListener listener) {
        this.listener = listener;
    }

    public void setRules(List<IPAccessRule> rules) {
        // Keeps the caller's list itself, not a copy, and toggleAllowed writes into it, so the
        // list must support set.
        this.rules = rules;
        model.fireTableDataChanged();
    }

    public long getAuthenticationTimeout() {
        // Parses the trimmed text, so " 3000 " gives 3000. Empty or non-numeric text throws
        // NumberFormatException to the caller, as in the other two getters.
        return Long.parseLong(authenticationTimeoutField.getText().trim());
    }

    public void setAuthenticationTimeout(long timeout) {
        authenticationTimeoutField.setText(String.valueOf(timeout));
    }

    public int getMaxAuthenticationAttempts() {
        return Integer.parseInt(maxAttemptsField.getText().trim());
    }

    public void setMaxAuthenticationAttempts(int attempts) {
        maxAttemptsField.setText(String.valueOf(attempts));
    }

    public long getMaxAuthenticationTimeout() {
        return Long.parseLong(maxAuthenticationTimeoutField.getText().trim());
    }

    public void setMaxAuthenticationTimeout(long timeout) {
        maxAuthenticationTimeoutField.setText(String.valueOf(timeout));
    }

    /**
     * Flips the allowed flag of the selected rule by replacing it with a new IPAccessRule that
     * keeps its address mask and reason, then redraws only that row. Unlike the buttons, it
     * changes the list itself rather than going through the listener.
     */
    void toggleAllowed() {
        int row = table.getSelectedRow();
        if (row >= 0) {
            IPAccessRule rule = rules.get(row);
            rules.set(row, new IPAccessRule(rule.getAddressMask(), rule.getReason(), !rule.isAllowed()));
            model.fireTableRowsUpdated(row, row);
        }
    }

    private static JButton button(String text, ActionListener action) {
        JButton button = new JButton(text);
        button.addActionListener(action);
        return button;
    }
}
