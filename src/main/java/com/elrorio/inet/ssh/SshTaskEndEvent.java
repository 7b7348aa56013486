/*
 * Event for a task that found its end prompt, with a script as source and the task, whose response
 * can then be read.
 */
package com.elrorio.inet.ssh;

import java.util.EventObject;

public class SshTaskEndEvent extends EventObject {

    private final SshTask task;

    public SshTaskEndEvent(SshScript source, SshTask task) {
        super(source);
        this.task = task;
    }

    public SshTask getTask() {
        return task;
    }
}
