/*
 * Delivers a worker's exception on the executor's thread. run hides the view and then calls
 * onError only if the task was not cancelled. It holds the task's lock, so it cannot interleave
 * with cancel.
 */
package com.elrorio.util.gui.background;

public class ErrorNotifier implements Runnable {
    final BackgroundTask task;
    private final Exception e;

    public ErrorNotifier(BackgroundTask task, Exception e) {
        this.task = task;
        this.e = e;
    }

    public void run() {
        synchronized (task) {
            task.view.hide();

            if (!task.cancelled) {
                task.onError(e);
            }
        }
    }
}
