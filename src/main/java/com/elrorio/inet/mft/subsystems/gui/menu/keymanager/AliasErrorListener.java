/*
 * Told once an alias error message has been dismissed.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

public interface AliasErrorListener {

    void onErrorClosed();
}
