/*
 * Item listener that calls onSelectionChanged on its LogSearchListPanel for each item state
 * change, whether a select or a deselect.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.logging;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class SelectionItemListener implements ItemListener {

	SelectionItemListener(LogSearchListPanel fc1) {
		outer = fc1;
	}

	public void itemStateChanged(ItemEvent e) {
		outer.onSelectionChanged();
	}

	private final LogSearchListPanel outer;
}
