/*
 * Closes the given TriggerDialog through its own close method when the user closes the window.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.triggers;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowCloseListener extends WindowAdapter {
    final TriggerDialog dialog;

    WindowCloseListener(TriggerDialog trigger) {
        dialog = trigger;
    }

    @Override
    public void windowClosing(WindowEvent e) {
        dialog.close();
    }


}
