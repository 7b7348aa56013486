package com.elrorio.inet.mft.subsystems.gui.menu.about;

public class AboutDialog {
}
