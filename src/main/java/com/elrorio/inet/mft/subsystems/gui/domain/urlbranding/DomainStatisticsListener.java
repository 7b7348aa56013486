/*
 * Callbacks through which a theme editor reports a saved edit or a cancel, and a logo window
 * reports that it was closed.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.urlbranding;

import com.elrorio.inet.mft.WebTheme;

public interface DomainStatisticsListener {
	void onThemeEdited(ThemeEditor editor, WebTheme theme);
	void onEditCancelled(ThemeEditor editor);
	void onLogoClosed(LogoEditor editor);
}
