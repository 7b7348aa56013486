/*
 * Joins the summary and statistics controllers into one domain component and passes each lifecycle
 * call to both. initialize fills both views from the first statistics and then reports to the
 * listener that the component is done. updateStatistics refreshes both, and reset clears both. The
 * parent component is passed to each controller's factory.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.statistics;

import com.elrorio.inet.mft.DomainStatistics;
import com.elrorio.inet.mft.management.descriptors.DomainDescriptor;
import com.elrorio.inet.mft.subsystems.gui.AccountContext;
import com.elrorio.inet.mft.subsystems.gui.DomainHost;
import com.elrorio.inet.mft.subsystems.gui.domain.DomainComponent;
import com.elrorio.inet.mft.subsystems.gui.domain.DomainComponentListener;
import com.elrorio.inet.mft.subsystems.gui.domain.SelectionLists;
import com.elrorio.inet.mft.subsystems.management.ManagementService;

import java.awt.Component;

public class StatisticsDomain implements DomainComponent {

    private final SummaryController summary;
    private final StatisticsController statistics;

    public static StatisticsDomain create(Component parent, StatisticsStore store, StatisticsModel model) {
        return new StatisticsDomain(SummaryController.create(parent, store), StatisticsController.create(parent, model));
    }

    public StatisticsDomain(SummaryController summary, StatisticsController statistics) {
        this.summary = summary;
        this.statistics = statistics;
    }

    /**
     * Of the arguments, only the descriptor's name, the statistics, the management service and the
     * listener are used. The listener hears of completion in the same call, after both views are
     * filled.
     */
    public void initialize(DomainComponentListener listener, ManagementService managementService, DomainHost host,
                           AccountContext context, DomainDescriptor descriptor, DomainStatistics statistics, SelectionLists lists) {
        summary.init(statistics);
        this.statistics.init(managementService, descriptor.getName(), statistics);
        listener.onComponentFinished(this);
    }

    public void updateStatistics(DomainStatistics statistics) {
        summary.update(statistics);
        this.statistics.update(statistics);
    }

    /**
     * There is nothing to stop: the component starts no work of its own.
     */
    public void stop() {
    }

    /**
     * Clears the views but keeps the controllers, so initialize can be called again.
     */
    public void reset() {
        summary.dispose();
        statistics.dispose();
    }
}
