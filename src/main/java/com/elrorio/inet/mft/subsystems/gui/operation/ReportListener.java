package com.elrorio.inet.mft.subsystems.gui.operation;

/**
 * Report Listener interface for stop all domains operation results
 */
public interface ReportListener {

    /**
     * The task has successfully finished.
     *
     * @param operation the operation
     */
    void onSuccess(StopAllDomainsOperation operation);

    /**
     * The task failed.
     *
     * @param operation the operation
     */
    void onFailure(StopAllDomainsOperation operation);
}
