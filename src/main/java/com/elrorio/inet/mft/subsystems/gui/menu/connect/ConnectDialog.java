package com.elrorio.inet.mft.subsystems.gui.menu.connect;

public class ConnectDialog {
}
