/*
 * Keeps a list of items, each wrapped in a ListEntry carrying selected and activatable flags, and
 * shows the entries through a JList backed by ItemListModel. Each mutating method changes the
 * entries and then calls refresh, which passes the change to the model. setActivatable,
 * setSelected and selectExcept re-sort the entries with EntryComparator, so an index taken before
 * those calls may point to a different entry afterwards. The index-based methods read the current
 * entry order.
 */
package com.elrorio.util.gui.elements;

import com.elrorio.util.ArrayUtils;
import com.elrorio.util.CollectionUtils;
import com.elrorio.util.Checks;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JList;

public class ElementList<T> {

    private final ItemListModel model;
    private final JList listView;
    /**
     * The array last passed to setItems, in its original order. Its component type types the
     * arrays built by getSelectedItems and getUnselectedItems, so those throw NullPointerException
     * before setItems is first called.
     */
    private T[] items;

    List<ListEntry<T>> entries;

    public ElementList() {
        this.model = new ItemListModel(this);
        this.listView = new JList(model);
        this.entries = new LinkedList<ListEntry<T>>();
        initialize();
    }

    public ElementList(T[] items, boolean defaultSelected) {
        // The argument order is swapped so both overloads reach the varargs constructor.
        this(defaultSelected, items);
    }

    public ElementList(boolean defaultSelection, T... items) {
        this();
        setItems(items, defaultSelection);
    }

    public JList getListView() {
        return listView;
    }

    public void setItems(T[] items, boolean defaultSelected) {
        setItems(defaultSelected, items);
    }

    public void setItems(boolean defaultSelection, T... items) {
        boolean j = ElementFlags.active;
        Checks.notNull(items);
        this.items = items;

        // A fresh list replaces the old entries, dropping earlier selected and activatable flags;
        // each item, duplicates included, gets its own entry, activatable and selected according
        // to defaultSelection.
        this.entries = new LinkedList<ListEntry<T>>();

        for (T item : items) {
            entries.add(new ListEntry<T>(item, true, defaultSelection));
            if (j)
                return;
            if (j)
                break;
        }

        refresh();
    }

    public T[] getItems() {
        return items;
    }

    public void setActivatable(T... activeIds) {
        boolean j = ElementFlags.active;
        for (ListEntry<T> entry : entries) {
            entry.activatable = ArrayUtils.containsElement(activeIds, entry.item);
            if (j)
                return;
            if (j)
                break;
        }

        Collections.sort(entries, new EntryComparator());
        refresh();
    }

    public T[] getSelectedItems() {
        boolean j = ElementFlags.active;
        List<T> active = new LinkedList<T>();
        for (ListEntry<T> entry : entries) {
            // The result follows the current entry order, which may differ from the order of
            // getItems after a sort.
            if (entry.selected)
                active.add(entry.item);
            if (j)
                break;
        }

        //noinspection unchecked
        return (T[]) CollectionUtils.toArray(active, (Class<T>) items.getClass().getComponentType());
    }

    public void setSelected(T... selectedIds) {
        boolean j = ElementFlags.active;
        for (ListEntry<T> entry : entries) {
            entry.selected = ArrayUtils.containsElement(selectedIds, entry.item);
            if (j)
                return;
            if (j)
                break;
        }
        Collections.sort(entries, new EntryComparator());
        refresh();
    }

    public T[] getUnselectedItems() {
        boolean j = ElementFlags.active;
        List<T> unselected = new LinkedList<T>();
        for (ListEntry<T> entry : entries) {
            if (!entry.selected) {
                unselected.add(entry.item);
            }
            if (j)
                break;
        }
        //noinspection unchecked
        return (T[]) CollectionUtils.toArray(unselected, (Class<T>) items.getClass().getComponentType());
    }

    public void selectExcept(T... itemIds) {
        boolean j = ElementFlags.active;
        for (ListEntry<T> entry : entries) {
            if (j)
                return;
            entry.selected = !ArrayUtils.containsElement(itemIds, entry.item);
            if (j)
                break;
        }
        Collections.sort(entries, new EntryComparator());
        refresh();
    }

    public void setSelectedAt(int index, boolean selected) {
        // -1, the JList no-selection index, is ignored; other out-of-range indexes throw from
        // LinkedList.get. Unlike setSelected, nothing is re-sorted here.
        if (index != -1) {
            ListEntry<T> entry = entries.get(index);
            entry.selected = selected;
            refresh();
        }
    }

    public void selectAll() {
        boolean j = ElementFlags.active;
        for (ListEntry<T> entry : entries) {
            entry.selected = true;
            if (j)
                return;
            if (j)
                break;
        }

        refresh();
    }

    public void deselectAll() {
        boolean j = ElementFlags.active;
        for (ListEntry entry : entries) {
            entry.selected = false;
            if (j)
                return;
            if (j)
                break;
        }

        refresh();
    }

    public void activateAt(int index) {
        if (index != -1) {
            ListEntry<T> entry = entries.get(index);
            // An entry whose activatable flag is false is left untouched and no refresh happens.
            if (entry.activatable) {
                entry.activate();
                refresh();
            }
        }
    }

    public int moveUp(int index) {
        // Index 0 and out-of-range indexes come back unchanged. With three entries, moveUp(2)
        // removes entry 2, reinserts it at 1 and returns 1.
        if (index <= 0 || index > (entries.size() - 1)) {
            return index;
        }

        int newIndex = index - 1;
        entries.add(newIndex, entries.remove(index));
        refresh();
        listView.ensureIndexIsVisible(newIndex);
        return newIndex;
    }

    public int moveDown(int index) {
        // The last index and out-of-range indexes come back unchanged; with three entries,
        // moveDown(0) returns 1. After the removal, inserting at index + 1 places the entry after
        // the one that shifted into its old place.
        if (index < 0 || index >= entries.size() - 1)
            return index;
        int newIndex = index + 1;
        entries.add(newIndex, entries.remove(index));
        refresh();
        listView.ensureIndexIsVisible(newIndex);
        return newIndex;
    }

    public int getSelectedIndex() {
        // This is the row highlighted in the JList, independent of the entries' selected flags.
        return listView.getSelectedIndex();
    }

    public boolean isActivatable(int index) {
        ListEntry<T> entry = entries.get(index);
        return entry.activatable;
    }

    public boolean isSelected(int index) {
        ListEntry<T> entry = entries.get(index);
        return entry.selected;
    }

    private void initialize() {
        installRenderer();
    }


    private void installRenderer() {
        listView.setCellRenderer(new ListEntryRenderer());
    }

    private void refresh() {
        model.refresh();
    }


}
