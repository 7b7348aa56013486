/*
 * Calls handleSpaceKey on the LoggingPanel it was built with whenever the typed character is a
 * space.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.logging;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class SpaceKeyAdapter extends KeyAdapter {

    final LoggingPanel loggingPanel;

    SpaceKeyAdapter(LoggingPanel loggingPanel) {
        this.loggingPanel = loggingPanel;
    }

    @Override
    public void keyTyped(KeyEvent e) {
        // keyTyped supplies a character rather than a key code, and this comparison works because
        // VK_SPACE equals the space character's value, 32.
        if (e.getKeyChar() == KeyEvent.VK_SPACE) {
            this.loggingPanel.handleSpaceKey();
        }
    }
}
