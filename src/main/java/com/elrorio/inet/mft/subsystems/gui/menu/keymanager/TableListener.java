/*
 * Callbacks for a KeyRow that is selected or activated in a table.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

interface TableListener {
    void onRowSelected(KeyRow keyrow);

    void onRowActivated(KeyRow keyrow);
}
