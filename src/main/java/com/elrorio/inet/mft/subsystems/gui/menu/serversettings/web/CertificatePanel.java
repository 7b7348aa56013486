/*
 * Holds only a package-visible LocalizedStrings field built from the GUI Strings resource name.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.serversettings.web;

import com.elrorio.util.LocalizedStrings;

public class CertificatePanel {

    final LocalizedStrings messages = new LocalizedStrings("com.elrorio.inet.mft.subsystems.gui.resources.Strings");
}
