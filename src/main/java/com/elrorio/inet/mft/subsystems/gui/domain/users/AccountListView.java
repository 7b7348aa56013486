/*
 * Shows a domain's accounts in a single-selection table. Clicks, key presses and button presses
 * become calls on one AccountEventListener. The table model reads straight from the accounts list,
 * so setAccounts replaces and sorts that list and then fires a data change to redraw. Row indices
 * from the table are used as indices into the same list, which holds because no sorter or filter
 * is installed on the table. The edit, copy and remove buttons start disabled, and the listener
 * switches them through enableButtons.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.users;

import com.elrorio.inet.mft.AccountInfo;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;

/**
 * A domain's accounts, by login, with the buttons that add, change, copy and remove them.
 */
public class AccountListView extends JPanel {

    /**
     * Header names; the position of each must match the case numbers in getValueAt.
     */
    private static final String[] columns = {"Login", "Name", "Company", "Owner", "Administrator"};
    private final List<AccountInfo> accounts = new ArrayList<AccountInfo>();
    /**
     * A live view over accounts: the row count and cells are read on demand, so the list must
     * change only together with a fireTableDataChanged.
     */
    private final AbstractTableModel model = new AbstractTableModel() {
        public int getRowCount() {
            return accounts.size();
        }

        public int getColumnCount() {
            return columns.length;
        }

        @Override
        public String getColumnName(int column) {
            return columns[column];
        }

        public Object getValueAt(int row, int column) {
            AccountInfo account = accounts.get(row);
            switch (column) {
                case 0:
                    return account.getLogin();
                case 1:
                    return account.getName();
                case 2:
                    return account.getCompany();
                case 3:
                    return account.getOwner();
                // Column 4, the Administrator column, lands here and yields the account's
                // administrator flag, as would any index past the first four.
                default:
                    return account.isAdministrator();
            }
        }
    };
    final JTable table = new JTable(model);
    final JButton addButton = new JButton("Add");
    final JButton editButton = new JButton("Edit");
    final JButton copyButton = new JButton("Copy");
    final JButton removeButton = new JButton("Remove");
    final JButton refreshButton = new JButton("Refresh");
    private AccountEventListener listener;

    public AccountListView() {
        super(new BorderLayout());
        // At most one row can be selected, so getSelected and the buttons act on a single account.
        table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // The key listener is given this view so it can call back into it.
        table.addKeyListener(new SpaceKeyAdapter(this));
        table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                // Skips the intermediate events fired while a selection is still being dragged,
                // and does nothing before a listener is set. The listener gets the selected
                // account, or null, with the count of selected rows, which is 0 or 1 here.
                if (!e.getValueIsAdjusting() && listener != null) {
                    listener.onAccountEdited(AccountListView.this, getSelected(), table.getSelectedRowCount());
                }
            }
        });
        table.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // Only a double click, and only while a row is selected, asks the listener to open
                // that account.
                if (e.getClickCount() == 2 && getSelected() != null) {
                    listener.onAccountUpdated(AccountListView.this, getSelected());
                }
            }
        });
        addButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                listener.onAccountOpened(AccountListView.this);
            }
        });
        refreshButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                listener.onAccountClosed(AccountListView.this);
            }
        });
        editButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                listener.onAccountUpdated(AccountListView.this, getSelected());
            }
        });
        copyButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                listener.onAccountRenamed(AccountListView.this, getSelected());
            }
        });
        removeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                listener.onAccountRemoved(AccountListView.this, getSelected());
            }
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
        buttons.add(addButton);
        buttons.add(editButton);
        buttons.add(copyButton);
        buttons.add(removeButton);
        buttons.add(refreshButton);
        add(new JScrollPane(table), BorderLayout.CENTER);
        add(buttons, BorderLayout.SOUTH);
        // Edit, copy and remove start disabled because nothing is selected yet; enableButtons
        // never touches add and refresh.
        enableButtons(false);
    }

    public void setListener(AccountEventListener listener) {
        this.listener = listener;
    }

    /**
     * Copies the given list into the view's own list, sorts it with order and repaints, so later
     * changes to the caller's list do not show until it is passed again. With a login order, bob
     * and alice become rows alice, bob. The full data change makes the JTable drop its selection,
     * so callers reselect with setSelected.
     */
    public void setAccounts(List<AccountInfo> accounts, Comparator<AccountInfo> order) {
        this.accounts.clear();
        this.accounts.addAll(accounts);
        Collections.sort(this.accounts, order);
        model.fireTableDataChanged();
    }

    /**
     * Returns a copy, so callers can change it without affecting the table.
     */
    public List<AccountInfo> getAccounts() {
        return new ArrayList<AccountInfo>(accounts);
    }

    public AccountInfo getSelected() {
        int row = table.getSelectedRow();
        // A table row is the list index directly; -1 for no selection becomes null.
        return row < 0 ? null : accounts.get(row);
    }

    public void setSelected(AccountInfo account) {
        // indexOf uses equals, so the account must equal an entry in the list; an unknown account
        // leaves the selection unchanged.
        int row = accounts.indexOf(account);
        if (row >= 0) {
            table.setRowSelectionInterval(row, row);
        }
    }

    public void enableButtons(boolean selected) {
        editButton.setEnabled(selected);
        copyButton.setEnabled(selected);
        removeButton.setEnabled(selected);
    }

    /**
     * Clears a selected row, otherwise selects the first row; with an empty list nothing happens.
     */
    void toggleSelection() {
        if (table.getSelectedRow() >= 0) {
            table.clearSelection();
        } else if (!accounts.isEmpty()) {
            table.setRowSelectionInterval(0, 0);
        }
    }
}
