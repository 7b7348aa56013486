package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

public abstract interface AliasListener {
  public abstract void onAliasAdded(String paramString);
  
  public abstract void onAliasRemoved(String paramString);
  
  public abstract void onFinished();
}
