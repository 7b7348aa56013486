/*
 * Outcome callbacks from the theme-creation controller: the dialog was cancelled, or a theme was
 * created and stored.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.urlbranding;

import com.elrorio.inet.mft.WebTheme;

public interface NewThemeListener {
	
	void onCreateCancelled(NewThemeController creator);
	void onThemeCreated(NewThemeController creator, WebTheme theme);
}
