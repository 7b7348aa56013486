/*
 * Declares a single callback through which a `PanelGroup` is registered with its owner.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.triggers.actions;

public interface TriggerPanelOwner {
  void register(PanelGroup group);
}
