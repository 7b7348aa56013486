package com.elrorio.inet.mft.subsystems.gui.menu.serversettings.managerservice.administrators;

public class PasswordDialog {
}
