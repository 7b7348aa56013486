package com.elrorio.inet.mft.subsystems.gui.operation;

/**
 * An object that listens for events of a {@code StartFileIndexingTask}.
 *
 */
public interface TriggerListener {

    /**
     * @param task the task performing the operation
     */
    void onStarted(StartFileIndexingTask task);

    /**
     * @param task the task performing the operation
     */
    void onStopped(StartFileIndexingTask task);
}
