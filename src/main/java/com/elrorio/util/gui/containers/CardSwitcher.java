/*
 * Owns a private CardLayout panel, exposed by getPanel, and switches cards from item events, using
 * the event item's toString() as the card name.
 */
package com.elrorio.util.gui.containers;

import com.elrorio.util.Assert;

import java.awt.CardLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class CardSwitcher implements ItemListener {

    private final JPanel cardPanel;

    public CardSwitcher() {
        this.cardPanel = new JPanel(new CardLayout());
    }

    public CardSwitcher(final JPanel... panels) {
        this();
        addCards(panels);
    }

    public void itemStateChanged(final ItemEvent ev) {
        // addCards names cards by toString(), so an item that is the card component itself selects
        // that card.
        final String page = ev.getItem().toString();
        showCard(page);
    }

    public void addCard(final JComponent c, final String label) {
        Assert.notNull(c);
        cardPanel.add(c, label);
    }

    public void addCards(final JComponent... cards) {
        for (final JComponent c : cards) {
            addCard(c, c.toString());
        }
    }

    public void removeCard(final JComponent c) {
        cardPanel.remove(c);
    }

    public void clearCards() {
        cardPanel.removeAll();
    }

    public void showCard(final String label) {
        // The cast holds only while the layout set in the constructor is kept.
        CardLayout layout = (CardLayout) cardPanel.getLayout();
        layout.show(cardPanel, label);
    }

    public JComponent getPanel() {
        return cardPanel;
    }
}
