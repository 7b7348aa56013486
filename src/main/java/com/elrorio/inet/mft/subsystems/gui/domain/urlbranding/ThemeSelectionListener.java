/*
 * Notifies the branding view on every selection change, including adjusting events, because
 * getValueIsAdjusting is never checked here.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.urlbranding;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class ThemeSelectionListener implements ListSelectionListener {

	final UrlBrandingView view;

	ThemeSelectionListener(UrlBrandingView view) {
		this.view = view;
	}

	public void valueChanged(ListSelectionEvent e) {
		view.selectionChanged();
	}
}
