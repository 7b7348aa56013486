package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.inet.mft.DomainStatistics;

/**
 * Handles domain statistics results
 */
public interface DomainStatisticsListener {

    /**
     * @param operation the operation
     * @param result    the result
     */
    void onSuccess(StopDomainOperation operation, DomainStatistics result);

    /**
     * @param operation the operation
     */
    void onFailure(StopDomainOperation operation);
}
