/*
 * Shows a domain's drop zones in a four-column, single-selection table, with New, Edit, Remove and
 * Sort buttons below it. The table model reads the zones list directly, so each change to the list
 * goes through refresh, which re-sorts it with the current comparator and fires a full
 * data-changed event. A click on a header picks a comparator for that column and switches between
 * ascending and descending. Double clicks, the per-button listeners and selection changes are
 * passed to the DropZoneViewListener, but only once one has been set with setListener.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.dropzones;

import com.elrorio.inet.mft.DropZoneDescriptor;

import java.awt.BorderLayout;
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
import javax.swing.table.AbstractTableModel;

/**
 * The drop zones of a domain: a table and the buttons that add, edit and remove them.
 */
public class DropZonesView extends JPanel {
    // true makes the name checks stop after the first zone
    public static boolean shortCircuit;

    /**
     * The order of these headers matches the switch in getValueAt: 0 name, 1 account, 2 directory,
     * and the default branch is the owner.
     */
    private static final String[] COLUMNS = {"Name", "Account", "Directory", "Owner"};

    /**
     * The row index in the table is the index in this list, because the model reads the list and
     * no row sorter is set; getSelected depends on this.
     */
    private final List<DropZoneDescriptor> zones = new ArrayList<DropZoneDescriptor>();
    private final ZoneTableModel model = new ZoneTableModel();
    private final JTable table = new JTable(model);
    private final JButton newButton = new JButton("New...");
    private final JButton editButton = new JButton("Edit...");
    private final JButton removeButton = new JButton("Remove");
    private final JButton sortButton = new JButton("Sort");
    /**
     * Starts as ascending by zone name. sortBy compares this comparator's class to decide whether
     * a header click reverses the order.
     */
    private Comparator<DropZoneDescriptor> order = new ZoneNameComparator();
    private DropZoneViewListener listener;

    public DropZonesView() {
        super(new BorderLayout());
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Each selection change updates the Edit and Remove buttons and tells the listener.
        table.getSelectionModel().addListSelectionListener(e -> rowSelected());
        table.addMouseListener(new DropZoneMouseAdapter(this));
        table.getTableHeader().addMouseListener(new DropZoneMouseAdapter(this));
        table.addKeyListener(new SpaceKeyAdapter(this));
        newButton.addActionListener(new DropZoneActionListener(this));
        editButton.addActionListener(new DropZoneSpaceListener(this));
        removeButton.addActionListener(new DropZoneCancelListener(this));
        sortButton.addActionListener(new DropZoneRefreshListener(this));
        JPanel buttons = new JPanel();
        buttons.add(newButton);
        buttons.add(editButton);
        buttons.add(removeButton);
        buttons.add(sortButton);
        add(new JScrollPane(table), BorderLayout.CENTER);
        add(buttons, BorderLayout.SOUTH);
        // Called once here so Edit and Remove start disabled; no listener is set yet, so nobody is
        // notified.
        rowSelected();
    }

    public void setListener(DropZoneViewListener listener) {
        this.listener = listener;
    }

    /**
     * Copies the given entries instead of keeping the caller's list, then sorts them by the
     * current order.
     */
    public void setDropZones(List<DropZoneDescriptor> dropZones) {
        zones.clear();
        zones.addAll(dropZones);
        refresh();
    }

    /**
     * Returns a copy in display order; changing the copy does not change the table.
     */
    public List<DropZoneDescriptor> getDropZones() {
        return new ArrayList<DropZoneDescriptor>(zones);
    }

    public DropZoneDescriptor getSelected() {
        int row = table.getSelectedRow();
        // getSelectedRow returns -1 when no row is selected, which gives null here.
        return row < 0 ? null : zones.get(row);
    }

    void performAction() {
        if (listener != null)
            listener.onNew(this);
    }

    void activateSelection() {
        if (listener != null && getSelected() != null)
            listener.onEdit(this, getSelected());
    }

    void cancel() {
        if (listener != null && getSelected() != null)
            listener.onRemove(this, getSelected());
    }

    void refresh() {
        // A full data-changed event makes JTable clear its selection, so re-sorting also deselects
        // the row.
        Collections.sort(zones, order);
        model.fireTableDataChanged();
    }

    void handleMouseClick(MouseEvent e) {
        // A click on the header sorts by the clicked column. On the table body, only a double
        // click opens the selected zone.
        if (e.getSource() == table.getTableHeader())
            sortBy(table.columnAtPoint(e.getPoint()));
        else if (e.getClickCount() == 2)
            activateSelection();
    }

    private void sortBy(int column) {
        // Columns 1 and 2, and -1 from a click outside any column, all sort by account name. For
        // example, clicking the Directory header sorts by account.
        Comparator<DropZoneDescriptor> ascending = column == 0 ? new ZoneNameComparator()
                : column == 3 ? new OwnerComparator() : new AccountNameComparator();
        Comparator<DropZoneDescriptor> descending = column == 0 ? new ZoneNameDescComparator()
                : column == 3 ? new OwnerDescComparator() : new AccountNameDescComparator();
        // If the current order is this column's ascending one, it becomes descending; otherwise it
        // becomes ascending. From the start, Name → name descending, Name again → ascending, Owner
        // → owner ascending.
        order = order.getClass() == ascending.getClass() ? descending : ascending;
        refresh();
    }

    private void rowSelected() {
        // Edit and Remove are enabled only while a row is selected.
        editButton.setEnabled(getSelected() != null);
        removeButton.setEnabled(getSelected() != null);
        // Because of single selection, the count passed to the listener is 0 or 1.
        if (listener != null)
            listener.onRowSelected(this, getSelected(), table.getSelectedRowCount());
    }

    /**
     * Reads the outer zones list directly, so it only shows a change after refresh fires an event.
     */
    private class ZoneTableModel extends AbstractTableModel {
        public int getRowCount() {
            return zones.size();
        }

        public int getColumnCount() {
            return COLUMNS.length;
        }

        public String getColumnName(int column) {
            return COLUMNS[column];
        }

        public Object getValueAt(int row, int column) {
            DropZoneDescriptor zone = zones.get(row);
            switch (column) {
                case 0:
                    return zone.getZoneName();
                case 1:
                    return zone.getAccountName();
                case 2:
                    // When a listener is set, it formats the directory column; otherwise the raw
                    // virtual directory is shown.
                    return listener == null ? zone.getVirtualZoneDirectory() : listener.formatLabel(zone.getVirtualZoneDirectory());
                default:
                    return zone.getOwner();
            }
        }
    }
}
