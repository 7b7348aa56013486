package com.elrorio.inet.mft.subsystems.gui.menu.serversettings.searching;

public class SearchingPanel {
}
