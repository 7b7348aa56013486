/*
 * Tests header-click sorting in two forms: a table model that wraps another one, and a sorter that
 * reorders a plain list of rows. Clicks are sent to a real JTableHeader and land in a column by
 * their x position. The wrapped model is read back row by row to see the view order. Edits to the
 * underlying data are expected to show up in the sorted view in their sorted place.
 */
package com.elrorio.util.gui.tools;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;

import org.junit.Test;

import static org.junit.Assert.*;

public class SortedTableModelTest {

    /**
     * With the default column width of 75 pixels, x 10 falls in column 0 and x 80 in column 1.
     */
    private static MouseEvent click(JTableHeader header, int x, int modifiers) {
        return new MouseEvent(header, MouseEvent.MOUSE_CLICKED, 0, modifiers, x, 5, 1, false, MouseEvent.BUTTON1);
    }

    /**
     * Reads through the sorted model, so the list is in view order rather than the data's order.
     */
    private static List<Object> column(SortedTableModel model, int col) {
        List<Object> values = new ArrayList<Object>();
        for (int row = 0; row < model.getRowCount(); row++) {
            values.add(model.getValueAt(row, col));
        }
        return values;
    }

    @Test
    public void clickingAHeaderSortsUpThenDownThenNotAndKeepsNewRowsInOrder() {
        DefaultTableModel data = new DefaultTableModel(
                new Object[][] {{"b", "2"}, {"a", "3"}, {"c", "1"}}, new Object[] {"name", "size"});
        JTable table = new JTable(data);
        JTableHeader header = table.getTableHeader();
        SortedTableModel sorted = new SortedTableModel(data, header);
        table.setModel(sorted);

        header.dispatchEvent(click(header, 10, 0));
        assertEquals(Arrays.<Object>asList("a", "b", "c"), column(sorted, 0));
        assertNotNull(header.getDefaultRenderer().getTableCellRendererComponent(table, "name", false, false, -1, 0));

        data.addRow(new Object[] {"0", "9"});
        // The added row sorts straight into place; "0" comes before letters, so it leads.
        assertEquals(Arrays.<Object>asList("0", "a", "b", "c"), column(sorted, 0));

        header.dispatchEvent(click(header, 10, 0));
        assertEquals(Arrays.<Object>asList("c", "b", "a", "0"), column(sorted, 0));
        // View row 2 is now "a", whose size in the underlying data is "3", so reads are mapped
        // back to the original row.
        assertEquals("3", sorted.getValueAt(2, 1));

        header.dispatchEvent(click(header, 10, 0));
        // A third click drops the sort and shows the data's own order, with the added row last.
        assertEquals(Arrays.<Object>asList("b", "a", "c", "0"), column(sorted, 0));

        header.dispatchEvent(click(header, 80, 0));
        // After column 1 is sorted ascending, a ctrl+shift click on column 0 adds a descending
        // sort and keeps column 1's direction.
        header.dispatchEvent(click(header, 10, InputEvent.CTRL_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK));
        assertEquals(SortedTableModel.ASCENDING, sorted.getSortDirection(1));
        assertEquals(SortedTableModel.DESCENDING, sorted.getSortDirection(0));
        // Descending names and ascending sizes happen to give the same order here: c, b, a, 0.
        assertEquals(Arrays.<Object>asList("c", "b", "a", "0"), column(sorted, 0));
    }

    @Test
    public void columnSorterOrdersByTheClickedColumnAndBreaksTiesAscending() {
        JTable table = new JTable(new DefaultTableModel(new Object[] {"name", "size"}, 0));
        JTableHeader header = table.getTableHeader();
        Comparator<String[]> byName = new Comparator<String[]>() {
            public int compare(String[] lhs, String[] rhs) {
                return lhs[0].compareTo(rhs[0]);
            }
        };
        Comparator<String[]> bySize = new Comparator<String[]>() {
            public int compare(String[] lhs, String[] rhs) {
                return lhs[1].compareTo(rhs[1]);
            }
        };
        // Column 0 is compared by name, and the second comparator breaks ties by size.
        ColumnSorter<String[]> sorter = new ColumnSorter<String[]>(SortSpec.of(0, byName, bySize));
        String[] a2 = {"a", "2"}, a1 = {"a", "1"}, b1 = {"b", "1"};
        List<String[]> rows = new ArrayList<String[]>(Arrays.asList(b1, a2, a1));

        ColumnSorter.handleHeaderClick(sorter, rows, click(header, 10, 0));
        // The two "a" rows tie on name and are ordered by size, a1 before a2.
        assertEquals(Arrays.asList(a1, a2, b1), rows);
        assertNotNull(sorter.getSortIcon(0, 12));
        // Only the sorted column reports an icon.
        assertNull(sorter.getSortIcon(1, 12));

        sorter.sortDescending(rows, 0);
        // Names go descending but the tie between a1 and a2 stays ascending.
        assertEquals(Arrays.asList(b1, a1, a2), rows);

        ColumnSorter.handleHeaderClick(sorter, rows, click(header, 80, 0));
        // A click on column 1 is expected to leave the list in its current order.
        assertEquals(Arrays.asList(b1, a1, a2), rows);
    }
}
