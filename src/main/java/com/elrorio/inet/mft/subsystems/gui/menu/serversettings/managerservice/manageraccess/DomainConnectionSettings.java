package com.elrorio.inet.mft.subsystems.gui.menu.serversettings.managerservice.manageraccess;

public class DomainConnectionSettings {
}
