/*
 * Event for a failed task. It carries a script as source, the task, and the exception behind the
 * failure, such as a write error or a disconnect.
 */
package com.elrorio.inet.ssh;

import java.util.EventObject;

public class SshTaskFailedEvent extends EventObject {

    private final SshTask task;
    private final Exception exception;

    public SshTaskFailedEvent(SshScript source, SshTask task, Exception exception) {
        super(source);
        this.task = task;
        this.exception = exception;
    }

    public SshTask getTask() {
        return task;
    }

    public Exception getException() {
        return exception;
    }
}
