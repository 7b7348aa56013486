/*
 * Callbacks for a KeyTableRow being added to or removed from a selection.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

public interface SelectionListener {
    void onAdded(KeyTableRow keytablerow);

    void onRemoved(KeyTableRow keytablerow);
}
