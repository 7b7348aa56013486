/*
 * Change listener that calls onPageChanged on its PagedTextView whenever the observed component
 * reports a state change.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.logging;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class PageChangeListener implements ChangeListener {

	PageChangeListener(PagedTextView j1) {
		outer = j1;
	}

	public void stateChanged(ChangeEvent e) {
		outer.onPageChanged();
	}

	private final PagedTextView outer;
}
