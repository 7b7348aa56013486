/*
 * Declares three callbacks, enable, disable and refresh, each receiving the ActionEditor that
 * raised it.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.triggers.actions;

/**
 * Callbacks receiving the originating <tt>ActionEditor</tt>.
 */
public interface TriggerActionCallbacks {

  public void onEnable(final ActionEditor origin);
  
  public void onDisable(final ActionEditor origin);

  public void onRefresh(final ActionEditor origin);
  
}
