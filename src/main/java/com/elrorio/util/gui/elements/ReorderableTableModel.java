/*
 * Table model that can also move a row up or down by index.
 */
package com.elrorio.util.gui.elements;

import javax.swing.table.TableModel;

public interface ReorderableTableModel extends TableModel {
    void moveRowUp(int index);

    void moveRowDown(int index);
}
