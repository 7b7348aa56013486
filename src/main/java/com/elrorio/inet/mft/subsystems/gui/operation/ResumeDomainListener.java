/*
 * Callbacks through which a ResumeDomainTask delivers the domain's statistics, or reports a
 * failure.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.inet.mft.DomainStatistics;

public interface ResumeDomainListener {

    void onSuccess(ResumeDomainTask task, DomainStatistics statistics);

    void onFailure(ResumeDomainTask task);
}
