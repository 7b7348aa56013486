package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.inet.mft.ConnectionStatistics;

/**
 * Handles connection statistics results
 */
public interface ConnectionStatisticsListener {

    /**
     * @param operation the operation
     * @param result    the result
     */
    void onSuccess(CloseDomainConnectionOperation operation, ConnectionStatistics result);

    /**
     * @param operation the operation
     */
    void onFailure(CloseDomainConnectionOperation operation);
}
