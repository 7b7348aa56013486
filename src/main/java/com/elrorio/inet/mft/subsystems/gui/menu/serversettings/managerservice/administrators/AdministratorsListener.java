/*
 * Receives the administrators page's add, edit and remove requests; edit and remove come with the
 * selected administrator.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.serversettings.managerservice.administrators;

import com.elrorio.inet.mft.Administrator;

public interface AdministratorsListener {

    void showAddDialog();

    void showEditDialog(Administrator selectedAdministrator);

    void confirmDelete(Administrator selectedAdministrator);
}
