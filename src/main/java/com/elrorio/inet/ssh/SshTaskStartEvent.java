/*
 * Event for a task that has just sent its command, or begun waiting for its end prompt, with a
 * script as source.
 */
package com.elrorio.inet.ssh;

import java.util.EventObject;

public class SshTaskStartEvent extends EventObject {

    private final SshTask task;

    public SshTaskStartEvent(SshScript source, SshTask task) {
        super(source);
        this.task = task;
    }

    public SshTask getTask() {
        return task;
    }
}
