/*
 * Runnable that hides the glass pane of its SwingBackgroundTask when run.
 */
package com.elrorio.util.gui.tools;

class RunnableAdapter implements Runnable {
    final SwingBackgroundTask task;

    RunnableAdapter(SwingBackgroundTask task) {
        this.task = task;
    }

    public void run() {
        this.task.glassPane.hide();
    }
}
