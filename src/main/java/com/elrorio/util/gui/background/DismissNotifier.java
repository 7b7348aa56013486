package com.elrorio.util.gui.background;

public class DismissNotifier implements Runnable {
    final BackgroundTask task;

    public DismissNotifier(BackgroundTask task) {
        this.task = task;
    }

    public void run() {
        task.dismiss();
    }
}
