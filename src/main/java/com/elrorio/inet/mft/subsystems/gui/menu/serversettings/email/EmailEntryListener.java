package com.elrorio.inet.mft.subsystems.gui.menu.serversettings.email;

public interface EmailEntryListener {

  void updateEntry(EmailEntry entry, String email);

  void removeEntry(EmailEntry entry);

}
