/*
 * Delivers normal completion on the executor's thread. run hides the view and calls onFinished
 * unless the task was cancelled, holding the task lock it shares with cancel.
 */
package com.elrorio.util.gui.background;

public class FinishNotifier implements Runnable {
    final BackgroundTask task;

    public FinishNotifier(BackgroundTask task) {
        this.task = task;
    }

    public void run() {
        synchronized (task) {
            task.view.hide();

            if (!task.cancelled) {
                task.onFinished();
            }
        }
    }
}
