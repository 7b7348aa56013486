/*
 * Item listener that shows the selected JPanel in a CardPanel, for example when a combo box lists
 * the panels themselves.
 */
package com.elrorio.util.gui.containers;

import com.elrorio.util.Assert;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JPanel;

public class CardSelectionListener implements ItemListener {

    private final CardPanel cardPanel;

    public CardSelectionListener(CardPanel cardPanel) {
        Assert.notNull(cardPanel);
        this.cardPanel = cardPanel;
    }

    public void itemStateChanged(final ItemEvent ev) {
        final Object item = ev.getItem();
        // Items of any other type are ignored.
        if (item instanceof JPanel) {
            cardPanel.showPanel((JPanel) item);
        }
    }
}
