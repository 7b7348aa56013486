/*
 * Event for a task whose deadline passed while it waited for a prompt, with a script as source and
 * the task.
 */
package com.elrorio.inet.ssh;

import java.util.EventObject;

public class SshTaskTimeoutEvent extends EventObject {

    private final SshTask task;

    public SshTaskTimeoutEvent(SshScript source, SshTask task) {
        super(source);
        this.task = task;
    }

    public SshTask getTask() {
        return task;
    }
}
