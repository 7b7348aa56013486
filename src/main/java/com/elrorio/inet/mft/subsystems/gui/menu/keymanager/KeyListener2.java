/*
 * Callback interface notified when a key entry is added or removed.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

public abstract interface KeyListener2 {
  public abstract void onKeyAdded(KeyEntry paramKeyEntry);
  
  public abstract void onKeyRemoved(KeyEntry paramKeyEntry);
}
