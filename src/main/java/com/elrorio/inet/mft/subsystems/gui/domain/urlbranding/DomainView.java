/*
 * Callbacks for a chosen logo file, a logo choice that was cancelled, and a warning that was
 * dismissed.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.urlbranding;

import java.io.File;

public interface DomainView {
	void loadLogo(File logoFile);
	void onLogoCleared();
	void onEditorClosed();
}
