/*
 * Status bar panel that shows message events in a label that fills it.
 */
package com.elrorio.util.gui.containers;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Status line that shows the messages posted on the event bus
 */
public class StatusPanel extends JPanel implements MessageEventVisitor {

    /**
     * Starts with a space so the label keeps a text height while no message is shown.
     */
    private final JLabel label = new JLabel(" ");

    public StatusPanel() {
        super(new BorderLayout());
        add(label, BorderLayout.CENTER);
    }

    public void visitMessage(MessageEvent message) {
        // Passes the update to the Swing event dispatch thread, so the label changes there
        // whichever thread delivers the message.
        SwingUtilities.invokeLater(new LabelTextUpdater(this, label, message.getMessage()));
    }
}
