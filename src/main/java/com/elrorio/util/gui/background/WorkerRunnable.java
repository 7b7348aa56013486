/*
 * Body of the thread that launch starts. It polls the view every 100 ms until the view reports
 * showing, so doWork never begins before the view is up. It then runs doWork and posts
 * FinishNotifier on a normal return, or ErrorNotifier with any Exception thrown.
 */
package com.elrorio.util.gui.background;

public class WorkerRunnable implements Runnable {
    final BackgroundTask task;

    public WorkerRunnable(BackgroundTask task) {
        this.task = task;
    }

    public void run() {
        try {
            awaitView();
            task.doWork();
            BackgroundExecutor.execute(new FinishNotifier(task));
        } catch (Exception e) {
            BackgroundExecutor.execute(new ErrorNotifier(task, e));
        }
    }

    private void awaitView() {
        while (!task.view.isShowing()) {
            try {
                Thread.sleep(100);
            } catch (Exception e) {
                // keep waiting until the view is shown
            }
        }
    }
}
