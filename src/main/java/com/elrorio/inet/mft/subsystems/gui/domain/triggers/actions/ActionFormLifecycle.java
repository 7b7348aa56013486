/*
 * Declares the submit and close callbacks that a `PanelGroup` sends to its builder.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.triggers.actions;

public interface ActionFormLifecycle {
  void execute(PanelGroup sender);

  void onClose(PanelGroup sender);
}
