/*
 * Holds an item with flags for whether it can be toggled and whether it is checked; activate flips
 * the checked flag without looking at activatable.
 */
package com.elrorio.util.gui.elements;

public class ListEntry<T> {

    final T item;
    boolean activatable;
    boolean selected;

    public ListEntry(T item, boolean activatable, boolean selected) {
        this.item = item;
        this.activatable = activatable;
        this.selected = selected;
    }

    public void activate() {
        selected = !selected;
    }
}
