/*
 * Decorates another table cell renderer. The delegate builds the component, and when that
 * component is a JLabel, the sort icon that the sorted model reports for the cell's column is
 * added, with the text placed to the left of the icon.
 */
package com.elrorio.util.gui.tools;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class IconTableCellRenderer implements TableCellRenderer {
    final SortedTableModel sortedModel;

    private final TableCellRenderer renderer;

    public IconTableCellRenderer(SortedTableModel sortedModel, TableCellRenderer renderer) {
        super();
        this.sortedModel = sortedModel;
        this.renderer = renderer;
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        Component component = this.renderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        // Components of any other type are returned exactly as the delegate made them.
        if(component instanceof JLabel) {
            adjustLabel(component, table, column);
        }

        return component;
    }

    private void adjustLabel(Component component, JTable table, int column) {
        JLabel label = (JLabel)component;
        // 2 is SwingConstants.LEFT, which puts the text to the left of the icon.
        label.setHorizontalTextPosition(2);
        // View columns can be reordered, so the view index is mapped to the model column that the
        // sorted model knows; the icon is sized from the label's font size.
        int sortedModelColumn = table.convertColumnIndexToModel(column);
        label.setIcon(this.sortedModel.getSortIcon(sortedModelColumn, label.getFont().getSize()));
    }
}
