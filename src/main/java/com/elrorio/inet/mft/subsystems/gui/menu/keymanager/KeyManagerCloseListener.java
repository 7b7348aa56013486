/*
 * Window listener that calls KeyManagerFrame.close when the frame's window is closing, so closing
 * the window runs the frame's own close logic.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class KeyManagerCloseListener extends WindowAdapter {
    final KeyManagerFrame frame;

    KeyManagerCloseListener(KeyManagerFrame frame) {
        super();
        this.frame = frame;
    }

    @Override
    public void windowClosing(WindowEvent event) {
        frame.close();
    }
}
