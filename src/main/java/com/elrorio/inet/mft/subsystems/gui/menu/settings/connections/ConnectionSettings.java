package com.elrorio.inet.mft.subsystems.gui.menu.settings.connections;

public class ConnectionSettings {
}
