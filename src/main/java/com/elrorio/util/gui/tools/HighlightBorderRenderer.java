/*
 * Decorates another table cell renderer: the wrapped delegate renders each cell, and when the
 * result is a JComponent its border is replaced. Cells in the highlighted column get a lowered
 * light-gray and dark-gray bevel, and every other column gets the UIManager border stored under
 * borderKey. The highlighted column is a view index given at construction and changeable through
 * setHighlightedColumn. This class's own label rendering is never used, because the overridden
 * method never calls super.
 */
package com.elrorio.util.gui.tools;

import com.elrorio.util.Assert;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

public class HighlightBorderRenderer extends DefaultTableCellRenderer {
    private final TableCellRenderer delegate;
    private int highlightedColumn;
    private boolean highlightActive;

    /**
     * Computed once at class load; the UIManager border looked up under this key goes on cells
     * outside the highlighted column.
     */
    private static final String borderKey;

    static {
        borderKey = decode("");
    }

    // XOR-decodes an obfuscated string constant
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 4;
                    break;
                case 1:
                    mask = 106;
                    break;
                case 2:
                    mask = 10;
                    break;
                case 3:
                    mask = 58;
                    break;
                default:
                    mask = 78;
                    break;
            }
            // Each character is XORed with one of five masks picked by its position modulo 5, so
            // positions 0 and 5 share a mask; since XOR undoes itself, applying the function twice
            // returns the input.
            chars[i] = (char) (chars[i] ^ mask);
        }
        // Interning makes equal results share a single String instance.
        return new String(chars).intern();
    }

    public HighlightBorderRenderer(TableCellRenderer delegate, int selectedColumn) {
        Assert.notNull(delegate);
        this.delegate = delegate;
        setHighlightedColumn(selectedColumn);
    }

    public void setHighlightedColumn(int highlightedColumn) {
        this.highlightedColumn = highlightedColumn;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value,
                                                   boolean isSelected, boolean hasFocus, int row, int column) {
        Component component = delegate.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        // A component that is not a JComponent has no border to set, so it is returned exactly as
        // the delegate produced it.
        if (component instanceof JComponent) {
            JComponent jc = (JComponent)component;
            // The preferred size is captured before the border changes and restored at the end, so
            // switching between the bevel and the default border does not change the cell's
            // preferred size.
            Dimension d = component.getPreferredSize();

            // Both branches set a border because a renderer may hand back the same component for
            // many cells; a bevel set for the highlighted column would otherwise stay on later
            // cells.
            if (highlightedColumn == column) {
                jc.setBorder(
                        BorderFactory.createBevelBorder(
                                BevelBorder.LOWERED, Color.LIGHT_GRAY, Color.DARK_GRAY));
                if (GuiLayouts.stopFlag) {
                    jc.setBorder(UIManager.getBorder(borderKey));
                }
            }
            else {
                jc.setBorder(UIManager.getBorder(borderKey));
            }
            jc.setPreferredSize(d);
        }

        return component;
    }

    private Icon getIcon(int column) {
        return null;
    }
}
