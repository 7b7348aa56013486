package com.elrorio.inet.mft.subsystems.gui.menu.settings;

public class SettingsDialog {
}
