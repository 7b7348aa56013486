/*
 * Declares enter and exit callbacks, each receiving the SettingsDialog concerned.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.settings;

public interface OwnerLifecycleListener {
    void onEnter(SettingsDialog dialog);

    void onExit(SettingsDialog dialog);
}
