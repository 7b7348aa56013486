/*
 * Base class for work that runs off the UI thread while a TaskView is shown. launch clears the
 * cancelled flag, starts a new thread running WorkerRunnable and posts ShowNotifier through
 * BackgroundExecutor. The worker waits until the view is showing and calls doWork, then posts
 * FinishNotifier or ErrorNotifier, which hide the view and call onFinished or onError. cancel and
 * both notifiers lock the task, so a cancel that lands first suppresses the later callback.
 */
package com.elrorio.util.gui.background;

import com.elrorio.util.Assert;

public abstract class BackgroundTask implements Task {
    protected final TaskView view;
    /**
     * Volatile because it is written and read on different threads.
     */
    protected volatile boolean cancelled;

    public BackgroundTask(TaskView view) {
        Assert.notNull(view);

        this.view = view;
    }

    /**
     * The flag check means repeated cancels run reset and onCancelled only once, until launch
     * clears the flag again.
     */
    public synchronized void cancel(TaskView view) {
        if (!cancelled) {
            cancelled = true;
            this.view.reset();
            onCancelled();
        }
    }

    protected void launch() {
        cancelled = false;
        new Thread(new WorkerRunnable(this)).start();
        BackgroundExecutor.execute(new ShowNotifier(this));
    }

    protected abstract void doWork() throws Exception;

    protected void showView() {
        view.show(this);
    }

    protected abstract void onFinished();

    protected abstract void onCancelled();

    protected abstract void onError(Exception e);
}
