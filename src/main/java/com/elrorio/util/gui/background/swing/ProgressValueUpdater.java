/*
 * Queued by ProgressDialogView.setProgress so the bar's value changes on the event dispatch
 * thread.
 */
package com.elrorio.util.gui.background.swing;

class ProgressValueUpdater implements Runnable {
    final ProgressDialogView view;
    final int value;

    ProgressValueUpdater(ProgressDialogView view, int value) {
        this.view = view;
        this.value = value;
    }

    public void run() {
        view.progressBar.setValue(value);
    }
}
