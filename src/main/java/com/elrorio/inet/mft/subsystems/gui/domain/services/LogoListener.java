/*
 * Receives either a chosen logo file or notice that the choice was cancelled or failed.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.services;

import java.io.File;

public interface LogoListener {

    void loadLogo(File logoFile);

    void onLogoCancel();

    void onLogoError();
}
