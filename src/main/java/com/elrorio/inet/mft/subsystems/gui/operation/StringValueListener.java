package com.elrorio.inet.mft.subsystems.gui.operation;

/**
 * Handles monitor string value results
 */
public interface StringValueListener {

    /**
     * @param operation the operation
     * @param result    the result
     */
    void onSuccess(RunMonitorTask operation, String result);

    /**
     * @param operation the operation
     */
    void onFailure(RunMonitorTask operation);
}
