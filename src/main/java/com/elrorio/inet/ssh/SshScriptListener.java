/*
 * Receives notice when a script task starts, times out, completes or fails; each event carries the
 * task.
 */
package com.elrorio.inet.ssh;

import java.util.EventListener;

public interface SshScriptListener extends EventListener {

    void taskStart(SshTaskStartEvent event);

    void taskTimeout(SshTaskTimeoutEvent event);

    void taskEnd(SshTaskEndEvent event);

    void taskFailed(SshTaskFailedEvent event);
}
