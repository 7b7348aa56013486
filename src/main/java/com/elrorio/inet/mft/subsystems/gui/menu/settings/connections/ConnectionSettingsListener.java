package com.elrorio.inet.mft.subsystems.gui.menu.settings.connections;

public interface ConnectionSettingsListener {
}
