/*
 * Posted by launch so the view is shown on the executor's thread; the worker thread polls
 * isShowing until this takes effect.
 */
package com.elrorio.util.gui.background;

public class ShowNotifier implements Runnable {
    final BackgroundTask task;

    public ShowNotifier(BackgroundTask task) {
        this.task = task;
    }

    public void run() {
        task.showView();
    }
}
