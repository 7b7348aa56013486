package com.elrorio.inet.mft.subsystems.gui;

/**
 * What the server's licence lets the Manager offer.
 */
public interface GuiContext {

    LicensePermissions getPermissions();
}
