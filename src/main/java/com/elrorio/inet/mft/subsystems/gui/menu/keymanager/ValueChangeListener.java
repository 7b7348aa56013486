/*
 * Callbacks for a KeyTableCell edit that either commits a new value or is cancelled.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

public interface ValueChangeListener {
    void onValueChanged(KeyTableCell keytablecell, Object obj);

    void onEditCancelled(KeyTableCell keytablecell);
}
