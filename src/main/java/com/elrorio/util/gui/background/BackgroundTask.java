package com.elrorio.util.gui.background;

import com.elrorio.util.Assert;

public abstract class BackgroundTask implements Task {
    protected final TaskView view;
    protected volatile boolean started;

    public BackgroundTask(TaskView view) {
        Assert.notNull(view);

        this.view = view;
    }

    public synchronized void start(TaskView view) {
        if (!started) {
            started = true;
            this.view.reset();
            onCancelled();
        }
    }

    protected void launch() {
        started = false;
        new Thread(new WorkerRunnable(this)).start();
        BackgroundExecutor.execute(new DismissNotifier(this));
    }

    protected abstract void doWork() throws Exception;

    protected void dismiss() {
        view.show(this);
    }

    protected abstract void onFinished();

    protected abstract void onCancelled();

    protected abstract void onError(Exception e);
}
