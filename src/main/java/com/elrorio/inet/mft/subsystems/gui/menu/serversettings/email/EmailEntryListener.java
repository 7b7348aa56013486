/*
 * Callback contract through which an email entry panel reports an updated address or asks to be
 * removed.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.serversettings.email;

public interface EmailEntryListener {

  void updateEntry(EmailPropertiesPanel entry, String email);

  void removeEntry(EmailPropertiesPanel entry);

}
