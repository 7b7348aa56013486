/*
 * Callback that receives an updated domain statistics snapshot.
 */
package com.elrorio.inet.mft.subsystems.gui.domain;

import com.elrorio.inet.mft.DomainStatistics;

public interface StatisticsConsumer
{
	void statisticsUpdated(DomainStatistics domainstatistics);
}
