/*
 * Lists a domain's contacts in a single-selection table with Add, Edit, Remove and Refresh
 * buttons, keeping its own copy of the contact list in ContactTableModel. Selection, mouse, key
 * and button events go to listener objects bound to this panel. The panel's package methods
 * forward to one ContactsPanelListener with the selected contact and row. Edit and Remove are
 * enabled only while a row is selected.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.contacts;

import com.elrorio.inet.mft.Contact;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;
import java.awt.BorderLayout;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

public class ContactsPanel extends JPanel {

    /**
     * Column order must match the cases in ContactTableModel.getValueAt.
     */
    private static final String[] COLUMNS = {"Name", "E-mail", "Company", "Owner"};

    final ContactTableModel model = new ContactTableModel();
    final JTable table = new JTable(model);
    final JButton addButton = new JButton("Add");
    final JButton editButton = new JButton("Edit");
    final JButton removeButton = new JButton("Remove");
    final JButton refreshButton = new JButton("Refresh");
    private ContactsPanelListener listener;

    public ContactsPanel() {
        super(new BorderLayout());
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.getSelectionModel().addListSelectionListener(new SelectionListener(this));
        table.addMouseListener(new PanelMouseListener(this));
        table.addKeyListener(new PanelKeyListener(this));
        addButton.addActionListener(new AddActionListener(this));
        editButton.addActionListener(new PanelActionListener(this));
        removeButton.addActionListener(new ClearActionListener(this));
        refreshButton.addActionListener(new RefreshActionListener(this));
        JPanel buttons = new JPanel();
        buttons.add(addButton);
        buttons.add(editButton);
        buttons.add(removeButton);
        buttons.add(refreshButton);
        add(new JScrollPane(table), BorderLayout.CENTER);
        add(buttons, BorderLayout.SOUTH);
        // No row is selected yet, so Edit and Remove start disabled.
        onSelectionChanged();
    }

    public void setListener(ContactsPanelListener listener) {
        this.listener = listener;
    }

    /**
     * Besides detaching the listener, this empties the table.
     */
    public void removeListener() {
        listener = null;
        model.setContacts(new ArrayList<Contact>());
    }

    public void setContacts(List<Contact> contacts) {
        // Re-evaluates the buttons, because replacing the data can drop the selection.
        model.setContacts(contacts);
        onSelectionChanged();
    }

    public List<Contact> getContacts() {
        // Returns the model's own list, not a copy, so changes to it bypass table notifications.
        return model.contacts;
    }

    /**
     * Forwarded as onEditRequested.
     */
    void onAddAction() {
        if (listener != null) {
            listener.onEditRequested(this);
        }
    }

    /**
     * Forwarded as onAddRequested.
     */
    void onRefreshAction() {
        if (listener != null) {
            listener.onAddRequested(this);
        }
    }

    void onClearAction() {
        // The view row is used directly as the list index. That holds because no sorter or filter
        // is installed on the table.
        int row = table.getSelectedRow();
        if (listener != null && row >= 0) {
            listener.onContactRemoved(this, model.contacts.get(row));
        }
    }

    /**
     * Shared by the Space key and double-click paths. It does nothing when no row is selected or
     * no listener is set.
     */
    void handleAction() {
        int row = table.getSelectedRow();
        if (listener != null && row >= 0) {
            listener.onContactChanged(this, model.contacts.get(row), row);
        }
    }

    void handleSpaceKey() {
        handleAction();
    }

    void handleMouseClick(MouseEvent event) {
        // Only a click count of exactly 2 acts, so single clicks and counts of 3 or more do
        // nothing.
        if (event.getClickCount() == 2) {
            handleAction();
        }
    }

    void onSelectionChanged() {
        boolean selected = table.getSelectedRow() >= 0;
        editButton.setEnabled(selected);
        removeButton.setEnabled(selected);
    }

    static class ContactTableModel extends AbstractTableModel {

        List<Contact> contacts = new ArrayList<Contact>();

        void setContacts(List<Contact> contacts) {
            // Copies the list so that later changes by the caller cannot put the row count out of
            // step with the table.
            this.contacts = new ArrayList<Contact>(contacts);
            fireTableDataChanged();
        }

        public int getRowCount() {
            return contacts.size();
        }

        public int getColumnCount() {
            return COLUMNS.length;
        }

        public String getColumnName(int column) {
            return COLUMNS[column];
        }

        public Object getValueAt(int row, int column) {
            Contact contact = contacts.get(row);
            switch (column) {
                case 0:
                    return contact.getName();
                case 1:
                    return contact.getEmail();
                case 2:
                    return contact.getCompany();
                // Column 3 and any other index fall to the owner.
                default:
                    return contact.getOwner();
            }
        }
    }
}
