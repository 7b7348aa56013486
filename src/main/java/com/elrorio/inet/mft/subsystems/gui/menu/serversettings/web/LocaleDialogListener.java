/*
 * Receives the OK and Cancel outcomes of a LocaleDialog, together with the dialog itself.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.serversettings.web;

public interface LocaleDialogListener {

    void onLocaleAdded(LocaleDialog source);

    void onLocaleRemoved(LocaleDialog source);
}
