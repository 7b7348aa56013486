/*
 * Shows a list of resource descriptors in a single-selection table with Name, Host and Port
 * columns and Add, Edit and Remove buttons. Clicks, key presses and button presses become calls on
 * one ResourceManagerListener. The table model owns the list. setResources swaps in a copy of the
 * caller's collection, refreshes the table and recomputes the button states. Edit and Remove act
 * on the selected row, and the table's row number is used directly as the index into the model's
 * list.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies;

import com.elrorio.inet.mft.resources.RemoteResourceDescriptor;
import com.elrorio.util.resources.ResourceDescriptor;

import java.awt.BorderLayout;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;

/**
 * A domain's reverse proxies and the buttons that add, change and remove them.
 */
public class ResourceListPanel extends JPanel {

    /**
     * Header texts. Their order fixes the column numbers that getValueAt tests: 0 is the name, 1
     * the host and 2 the port.
     */
    private static final String[] COLUMNS = {"Name", "Host", "Port"};

    final ResourceTableModel model = new ResourceTableModel();
    final JTable table = new JTable(model);
    final JButton addButton = new JButton("Add");
    final JButton editButton = new JButton("Edit");
    final JButton deleteButton = new JButton("Remove");
    /**
     * Null until setListener is called. Every notification checks it first, so events before then,
     * or after it is set back to null, reach no one.
     */
    private ResourceManagerListener listener;

    public ResourceListPanel() {
        super(new BorderLayout());
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.getSelectionModel().addListSelectionListener(new SelectionChangeListener(this));
        table.addMouseListener(new MouseClickListener(this));
        table.addKeyListener(new SpaceKeyListener(this));
        addButton.addActionListener(new AddActionListener(this));
        editButton.addActionListener(new SelectActionListener(this));
        deleteButton.addActionListener(new DeleteActionListener(this));
        JPanel buttons = new JPanel();
        buttons.add(addButton);
        buttons.add(editButton);
        buttons.add(deleteButton);
        add(new JScrollPane(table), BorderLayout.CENTER);
        add(buttons, BorderLayout.SOUTH);
        // Runs once while no row is selected, so Edit and Remove start out disabled.
        selectionChanged();
    }

    public void setListener(ResourceManagerListener listener) {
        this.listener = listener;
    }

    public void setResources(Collection<ResourceDescriptor> resources) {
        // Copies the collection, so later changes to the caller's collection stay out of the table
        // until the next call. The button states are then recomputed for whatever selection
        // remains after the refresh.
        model.resources = new ArrayList<ResourceDescriptor>(resources);
        model.fireTableDataChanged();
        selectionChanged();
    }

    public List<ResourceDescriptor> getResources() {
        // Returns the model's own list, not a copy. A caller that changes it alters the rows
        // without firing a table event.
        return model.resources;
    }

    void add() {
        if (listener != null) {
            listener.addRequested(this);
        }
    }

    void select() {
        // getSelectedRow gives -1 when nothing is selected, and then no edit request is made.
        int row = table.getSelectedRow();
        if (listener != null && row >= 0) {
            listener.editRequested(this, model.resources.get(row));
        }
    }

    void delete() {
        int row = table.getSelectedRow();
        if (listener != null && row >= 0) {
            listener.resourceRemoved(this, model.resources.get(row));
        }
    }

    void cancel() {
        // Clearing the selection fires the selection listener, which disables Edit and Remove
        // through selectionChanged.
        table.clearSelection();
    }

    /**
     * Called for every selection event and after each data change. Both buttons are enabled only
     * when a row is selected, and the listener is told the descriptor together with its row index.
     */
    void selectionChanged() {
        int row = table.getSelectedRow();
        editButton.setEnabled(row >= 0);
        deleteButton.setEnabled(row >= 0);
        if (listener != null && row >= 0) {
            listener.resourceSelected(this, model.resources.get(row), row);
        }
    }

    void onMouseClicked(MouseEvent event) {
        // Only a double click opens the editor. A single click just changes the selection.
        if (event.getClickCount() == 2) {
            select();
        }
    }

    static class ResourceTableModel extends AbstractTableModel {

        List<ResourceDescriptor> resources = new ArrayList<ResourceDescriptor>();

        public int getRowCount() {
            return resources.size();
        }

        public int getColumnCount() {
            return COLUMNS.length;
        }

        public String getColumnName(int column) {
            return COLUMNS[column];
        }

        /**
         * Column 0 shows the name of any descriptor. Host and port are shown only for a
         * RemoteResourceDescriptor and are blank for other types. The port is turned into text, so
         * a port of 21 shows as "21".
         */
        public Object getValueAt(int row, int column) {
            ResourceDescriptor resource = resources.get(row);
            if (column == 0) {
                return resource.getName();
            }
            if (!(resource instanceof RemoteResourceDescriptor)) {
                return "";
            }
            RemoteResourceDescriptor remote = (RemoteResourceDescriptor) resource;
            return column == 1 ? remote.getHost() : String.valueOf(remote.getPort());
        }
    }
}
