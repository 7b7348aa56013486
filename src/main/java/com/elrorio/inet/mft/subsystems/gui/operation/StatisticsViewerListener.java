/*
 * Callback interface for a GetServerStatisticsOperation: success with ServerStatistics, or finish.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.inet.mft.ServerStatistics;

public interface StatisticsViewerListener {

    void onSucceeded(GetServerStatisticsOperation source, ServerStatistics stats);

    void onFinished(GetServerStatisticsOperation source);

}
