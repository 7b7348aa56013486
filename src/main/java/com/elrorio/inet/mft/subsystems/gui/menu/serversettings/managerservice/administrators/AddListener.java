/*
 * Callbacks through which an add dialog reports confirmation or cancellation.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.serversettings.managerservice.administrators;

public interface AddListener {

    void onAdd(AddAdministratorDialog dialog);

    void onCancel(AddAdministratorDialog dialog);


}
