/*
 * Sends every completed mouse click to the LoggingPanel it was built with; the panel decides how
 * to respond.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.logging;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class MouseClickAdapter extends MouseAdapter {

    final LoggingPanel loggingPanel;

    MouseClickAdapter(LoggingPanel loggingPanel) {
        this.loggingPanel = loggingPanel;
    }

    /**
     * Only full clicks reach the panel, while presses, releases and movement keep MouseAdapter's
     * empty handlers.
     */
    @Override
    public void mouseClicked(MouseEvent mouseEvent) {
        loggingPanel.handleMouseClick(mouseEvent);
    }
}
