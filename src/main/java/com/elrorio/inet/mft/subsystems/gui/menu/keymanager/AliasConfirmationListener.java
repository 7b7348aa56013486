/*
 * Callbacks for a confirmation prompt's answer about adding or removing an alias.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

public interface AliasConfirmationListener {

    void onAddConfirmed(String alias);

    void onRemoveConfirmed(String alias);

    void onCancelled();
}
