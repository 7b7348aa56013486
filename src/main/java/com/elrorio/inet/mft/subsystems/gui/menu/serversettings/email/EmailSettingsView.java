/*
 * View contract for the email list: clear it, set a value at an index, or append an address.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.serversettings.email;

public interface EmailSettingsView {

  void reset();

  void setValue(String value, int index);

  void addItem(String email);

}
