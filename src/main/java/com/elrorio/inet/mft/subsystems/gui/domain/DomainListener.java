/*
 * Declares one callback that receives fresh DomainStatistics, with the same signature as
 * DomainComponent.updateStatistics.
 */
package com.elrorio.inet.mft.subsystems.gui.domain;

import com.elrorio.inet.mft.DomainStatistics;

public interface DomainListener {

    void updateStatistics(DomainStatistics statistics);
}
