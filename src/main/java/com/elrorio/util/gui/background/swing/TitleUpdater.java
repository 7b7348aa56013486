/*
 * Queued by ProgressDialogView.setMessage; puts the message into the dialog's title on the event
 * dispatch thread.
 */
package com.elrorio.util.gui.background.swing;

class TitleUpdater implements Runnable {
    final ProgressDialogView view;
    final String value;

    TitleUpdater(ProgressDialogView view, String value) {
        this.view = view;
        this.value = value;
    }

    public void run() {
        view.dialog.setTitle(value);
    }
}
