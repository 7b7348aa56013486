/*
 * SshException that records which task timed out waiting for a prompt, returned by getTask.
 */
package com.elrorio.inet.ssh;

public class SshTaskTimeoutException extends SshException {

    private final SshTask task;

    public SshTaskTimeoutException(SshTask task) {
        super("Task timed out waiting for prompt");
        this.task = task;
    }

    public SshTask getTask() {
        return task;
    }
}
