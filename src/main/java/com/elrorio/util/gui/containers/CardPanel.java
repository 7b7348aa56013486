/*
 * Panel holding JPanels as CardLayout cards, each named by its toString() value when added;
 * setPanels replaces the whole set.
 */
package com.elrorio.util.gui.containers;

import java.awt.CardLayout;

import javax.swing.JPanel;

public class CardPanel extends JPanel {

    private JPanel[] panels;
    private final CardLayout layout = new CardLayout();

    public CardPanel() {
        this(new JPanel[0]);
    }

    public CardPanel(JPanel[] panels) {
        setLayout(layout);
        setPanels(panels);
    }

    public JPanel[] getPanels() {
        return panels;
    }

    public void setPanels(final JPanel[] panels) {
        removeAllPanels();
        // A copy is kept so removeAllPanels later removes exactly the panels added here.
        this.panels = panels.clone();
        for (final JPanel panel : panels) {
            add(panel, panel.toString());
        }
    }

    public void showPanel(final JPanel panel) {
        showCard(panel.toString());
    }

    public void showCard(String cardName) {
        layout.show(this, cardName);
    }

    private void removeAllPanels() {
        // Null only during construction, before the first setPanels.
        if (panels == null) return;
        for (final JPanel panel : panels) {
            remove(panel);
        }
    }
}
