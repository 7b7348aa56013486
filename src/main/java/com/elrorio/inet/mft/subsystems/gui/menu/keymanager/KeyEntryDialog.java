package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

/**
 * A dialog that is cancelled when its window closes.
 */
public abstract class KeyEntryDialog {

    abstract void cancel();
}
