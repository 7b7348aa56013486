package com.elrorio.inet.mft.subsystems.gui.menu.serversettings.email;

public class DomainConnectionSettings {
}
