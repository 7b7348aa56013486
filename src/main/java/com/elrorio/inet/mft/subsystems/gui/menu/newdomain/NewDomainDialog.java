package com.elrorio.inet.mft.subsystems.gui.menu.newdomain;

public class NewDomainDialog {
}
