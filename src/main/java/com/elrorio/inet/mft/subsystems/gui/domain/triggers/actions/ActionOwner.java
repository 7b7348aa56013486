package com.elrorio.inet.mft.subsystems.gui.domain.triggers.actions;

public interface ActionOwner {
  void notifyFailure(FormComponent sender, String message);
}
