/*
 * Runnable that sets a label's text to the message given at construction each time run is called.
 */
package com.elrorio.util.gui.containers;

import javax.swing.JLabel;

class LabelTextUpdater implements Runnable  {

    final JLabel label;
    final String message;
    final StatusPanel outer;

    LabelTextUpdater(StatusPanel owner, JLabel label, String message) {
        outer = owner;
        this.label = label;
        this.message = message;
    }

    public void run() {
        label.setText(message);
    }
}
