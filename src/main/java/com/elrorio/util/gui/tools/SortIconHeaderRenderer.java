/*
 * Adds sort icons to a table header. install wraps the header's current default renderer, and that
 * renderer draws each header cell first. A JLabel result then gets the icon that the ColumnSorter
 * returns for the column's model index and the label's font size, placed to the right of the text.
 */
package com.elrorio.util.gui.tools;

import com.elrorio.util.Checks;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

public class SortIconHeaderRenderer implements TableCellRenderer {
    private final TableCellRenderer delegate;
    private final ColumnSorter iconProvider;

    public static void install(JTable table, ColumnSorter iconProvider) {
        JTableHeader header = table.getTableHeader();
        // The existing renderer becomes the delegate, so calling install a second time wraps the
        // earlier wrapper.
        header.setDefaultRenderer(
                new SortIconHeaderRenderer(header.getDefaultRenderer(), iconProvider));
    }

    public SortIconHeaderRenderer(TableCellRenderer renderer, ColumnSorter iconProvider) {
        Checks.notNull(renderer);
        this.delegate = renderer;

        Checks.notNull(iconProvider);
        this.iconProvider = iconProvider;
    }

    public Component getTableCellRendererComponent(JTable table, Object value,
                                                   boolean isSelected, boolean hasFocus, int row, int column) {
        Component comp = delegate.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        // Components other than JLabel pass through without an icon.
        if (comp instanceof JLabel) {
            decorate(comp, table, column);
        }
        return comp;
    }

    private void decorate(Component comp, JTable table, int column) {
        JLabel disp = (JLabel)comp;
        disp.setHorizontalTextPosition(SwingConstants.LEFT);

        // Converting the view column to its model index keeps the icon with its column after
        // columns are dragged into a new order.
        int modelIndex = table.convertColumnIndexToModel(column);
        int size = disp.getFont().getSize();
        Icon icon = iconProvider.getSortIcon(modelIndex, size);
        disp.setIcon(icon);
    }
}
