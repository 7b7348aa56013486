/*
 * Callback interface notified when a certificate or public-key alias is removed, and when
 * processing finishes.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

public abstract interface AliasListener {
  public abstract void onCertificateRemoved(String paramString);
  
  public abstract void onPublicKeyRemoved(String paramString);
  
  public abstract void onFinished();
}
