/*
 * Shows the last statistics text for a domain in a read-only, scrollable text area.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.statistics;

import com.elrorio.inet.mft.subsystems.gui.PanelFeature;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * The statistics tab of a domain's window: what the server last reported for the domain.
 */
public class StatisticsPresenter implements PanelFeature {

    private final JPanel panel = new JPanel(new BorderLayout());
    private final JTextArea text = new JTextArea(10, 40);

    public StatisticsPresenter() {
        // The user cannot edit the text; setText replaces all of it each time.
        text.setEditable(false);
        panel.add(new JScrollPane(text), BorderLayout.CENTER);
    }

    public String getTitle() {
        return "Statistics";
    }

    /**
     * Returns the outer panel, which holds the scroll pane around the text.
     */
    public JComponent getComponent() {
        return panel;
    }

    public void setText(String value) {
        text.setText(value);
    }
}
