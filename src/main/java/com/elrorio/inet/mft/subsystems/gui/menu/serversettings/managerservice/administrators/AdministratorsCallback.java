/*
 * Lets the error display bracket its boxes and remove an administrator the user confirmed.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.serversettings.managerservice.administrators;

import com.elrorio.inet.mft.Administrator;

public interface AdministratorsCallback {

    void removeAdministrator(Administrator selected);

    void onActivate();

    void onDeactivate();
}
