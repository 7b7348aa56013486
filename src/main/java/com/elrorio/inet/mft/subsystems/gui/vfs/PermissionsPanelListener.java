/*
 * Reports whether the user confirmed or cancelled edits in a permissions panel, passing that
 * panel.
 */
package com.elrorio.inet.mft.subsystems.gui.vfs;

public interface PermissionsPanelListener {

    void onPermissionsChanged(PermissionsPanel permissionsPanel);

    void onPermissionsCancelled(PermissionsPanel permissionsPanel);

}
