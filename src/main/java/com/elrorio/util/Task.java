/*
 * Runs a piece of work at most once, keeping its state under the object's monitor so that other
 * threads can wait for the start or cancel. run moves the state from NEW to RUNNING, calls onStart
 * and execute, and routes any throwable to onError. It then marks the task DONE unless cancel
 * intervened, calls onDone, and tells each listener of the error, if any, before reporting the
 * finish.
 */
package com.elrorio.util;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A piece of work run once on some thread; its listeners hear of its error, then of its end.
 */
public abstract class Task implements Task2, Runnable {

    public enum State {
        NEW, RUNNING, DONE, CANCELLED;

        public boolean isRunning() {
            return this == RUNNING;
        }
    }

    protected volatile State state = State.NEW;
    /**
     * The copy-on-write list lets listeners be added while run is iterating over them.
     */
    private final List<TaskListener> listeners = new CopyOnWriteArrayList<TaskListener>();

    public void addListener(TaskListener listener) {
        Assert.notNull(listener);
        listeners.add(listener);
    }

    public void run() {
        synchronized (this) {
            // A second call to run, or a run after cancel, returns at once, so the work runs at
            // most once.
            if (state != State.NEW) {
                return;
            }
            state = State.RUNNING;
            // Wakes threads blocked in waitUntilStarted.
            notifyAll();
        }
        Throwable failure = null;
        try {
            onStart();
            execute();
        } catch (Throwable t) {
            failure = t;
            onError(t);
        } finally {
            synchronized (this) {
                // A cancel during execution leaves CANCELLED in place.
                if (state == State.RUNNING) {
                    state = State.DONE;
                }
                notifyAll();
            }
        }
        // onDone and the listeners run outside the lock, after waiting threads have been woken.
        onDone();
        for (TaskListener listener : listeners) {
            if (failure != null) {
                listener.onError(this, failure);
            }
            listener.onFinished(this);
        }
    }

    public boolean isDone() {
        return state == State.DONE || state == State.CANCELLED;
    }

    /**
     * Cancelling before run keeps the work from starting; during run it only changes the state and
     * does not interrupt the work.
     */
    public synchronized void cancel() {
        if (!isDone()) {
            state = State.CANCELLED;
        }
        notifyAll();
    }

    public synchronized void waitUntilStarted() {
        while (state == State.NEW) {
            try {
                wait();
            } catch (InterruptedException e) {
                // Restores the interrupt flag and returns, possibly before the task has started.
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    protected abstract void execute() throws Exception;

    protected void onStart() {
    }

    protected void onError(Throwable throwable) {
    }

    protected void onDone() {
    }
}
