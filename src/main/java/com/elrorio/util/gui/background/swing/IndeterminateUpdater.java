/*
 * Queued by ProgressDialogView.setIndeterminate so the bar's mode changes on the event dispatch
 * thread.
 */
package com.elrorio.util.gui.background.swing;

class IndeterminateUpdater implements Runnable {
    final ProgressDialogView view;
    final boolean value;

    IndeterminateUpdater(ProgressDialogView view, boolean value) {
        this.view = view;
        this.value = value;
    }

    public void run() {
        view.progressBar.setIndeterminate(value);
    }
}
