package com.elrorio.inet.mft.subsystems.gui.operation;

/**
 * Handles trigger string results
 */
public interface StringResultListener {

    /**
     * @param operation the operation
     * @param result    the result
     */
    void onSuccess(RunTriggerOperation operation, String result);

    /**
     * @param operation the operation
     */
    void onFailure(RunTriggerOperation operation);
}
