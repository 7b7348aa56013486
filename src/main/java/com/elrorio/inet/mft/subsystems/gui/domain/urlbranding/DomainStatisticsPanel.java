/*
 * Receives the requests from the URL branding view's buttons: add, edit at a row, logo preview and
 * remove. It also acts as the view's UrlBuilder.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.urlbranding;

import com.elrorio.inet.mft.WebTheme;

public interface DomainStatisticsPanel extends UrlBuilder {
	void onAddTheme(UrlBrandingView view);
	void onEditTheme(UrlBrandingView view, WebTheme theme, int index);
	void onThemePreview(UrlBrandingView view, WebTheme theme);
	void onRemoveRequested(UrlBrandingView view, WebTheme theme);
}
