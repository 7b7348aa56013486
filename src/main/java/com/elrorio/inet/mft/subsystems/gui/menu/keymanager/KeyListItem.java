/*
 * Wraps a key algorithm name, RSA or DSA, which toString returns as the shown text. emptyNameCheck
 * yields the RSA item and uniqueNameCheck the DSA item.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

/**
 * A key type a new key is generated with.
 */
public class KeyListItem {

    final String name;

    private KeyListItem(String name) {
        this.name = name;
    }

    /**
     * Each call builds a new instance, and equals is not overridden, so two RSA items compare
     * unequal.
     */
    static KeyListItem defaultItem() {
        return new KeyListItem("RSA");
    }

    static KeyListItem alternativeItem() {
        return new KeyListItem("DSA");
    }

    static KeyListItem emptyNameCheck() {
        return defaultItem();
    }

    static KeyListItem uniqueNameCheck() {
        return alternativeItem();
    }

    @Override
    public String toString() {
        return name;
    }
}
