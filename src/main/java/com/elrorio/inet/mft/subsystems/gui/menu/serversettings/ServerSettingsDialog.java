package com.elrorio.inet.mft.subsystems.gui.menu.serversettings;

public class ServerSettingsDialog {
}
