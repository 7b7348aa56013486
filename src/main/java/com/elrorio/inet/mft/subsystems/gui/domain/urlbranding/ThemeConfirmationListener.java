/*
 * Receives the answer to a removal prompt: the confirmed theme, or a decline.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.urlbranding;

import com.elrorio.inet.mft.WebTheme;

public interface ThemeConfirmationListener {

	void onThemeConfirmed(WebTheme theme);
	void onDeclined();
}
