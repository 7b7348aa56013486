/*
 * Exposes an ElementList's entries to a Swing list, reporting zero rows while the entries are
 * null.
 */
package com.elrorio.util.gui.elements;

import javax.swing.AbstractListModel;

class ItemListModel extends AbstractListModel {

    private final ElementList list;

    ItemListModel(ElementList list) {
        this.list = list;
    }

    public int getSize() {
        return list.entries == null ? 0 : list.entries.size();
    }

    public Object getElementAt(int index) {
        return list.entries.get(index);
    }

    void refresh() {
        // When the list is empty, getSize() - 1 is -1, so the range end is clamped to 0.
        fireContentsChanged(this, 0, Math.max(getSize() - 1, 0));
    }
}
