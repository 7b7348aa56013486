/*
 * Wraps a Task so it can run as a separate Task: execute calls the wrapped task's run method, and
 * isDone reports the wrapped task's state rather than the adapter's own.
 */
package com.elrorio.util.gui.tools;

import com.elrorio.util.Task;

class RunnableTaskAdapter extends Task {
    private final Task task;

    private RunnableTaskAdapter(Task task) {
        super();
        this.task = task;
    }

    @Override
    public boolean isDone() {
        return this.task.isDone();
    }

    @Override
    protected void execute() throws Exception {
        this.task.run();
    }

    RunnableTaskAdapter(Task task, CancelOnCloseListener marker) {
        this(task);
    }
}
