/*
 * Declares the callback that a `PanelGroup` uses to tell its builder that the form is ready.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.triggers.actions;

public interface ReadyListener {
  void notifyReady(PanelGroup sender);
}
