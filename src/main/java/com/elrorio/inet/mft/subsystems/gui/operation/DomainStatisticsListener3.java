/*
 * Callbacks through which a DomainStarter delivers DomainStatistics on success, or reports only
 * itself on failure.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.inet.mft.DomainStatistics;

public interface DomainStatisticsListener3 {

    void onSuccess(DomainStarter task, DomainStatistics statistics);

    void onFailure(DomainStarter task);
}
