/*
 * Receives a form component's report that the parameter named by key changed.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.triggers.actions;

public interface ActionOwner {
  void notifyChanged(FormComponent sender, String key);
}
