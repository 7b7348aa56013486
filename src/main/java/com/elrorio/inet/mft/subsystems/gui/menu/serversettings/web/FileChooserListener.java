/*
 * Callback that receives the file chosen as the logo.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.serversettings.web;

import java.io.File;

public interface FileChooserListener {

    void onLogoSelected(File file);
}
