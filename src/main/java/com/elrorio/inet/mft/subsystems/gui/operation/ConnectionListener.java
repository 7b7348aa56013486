package com.elrorio.inet.mft.subsystems.gui.operation;

/**
 * An object that listens for events of a {@code ResumeDomainsTask}.
 *
 */
public interface ConnectionListener {

    /**
     * @param task the task performing the operation
     */
    void onStarted(ResumeDomainsTask task);

    /**
     * @param task the task performing the operation
     */
    void onStopped(ResumeDomainsTask task);
}
