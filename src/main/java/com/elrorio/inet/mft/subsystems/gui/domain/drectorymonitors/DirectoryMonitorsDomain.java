/*
 * Combines the run presenter and the list presenter into one domain component. initialize starts
 * the run presenter first and initializes the list presenter only when the run presenter reports
 * finished; stop and reset go to both.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.drectorymonitors;

import com.elrorio.inet.mft.DomainStatistics;
import com.elrorio.inet.mft.management.descriptors.DomainDescriptor;
import com.elrorio.inet.mft.subsystems.gui.AccountContext;
import com.elrorio.inet.mft.subsystems.gui.DomainHost;
import com.elrorio.inet.mft.subsystems.gui.domain.DomainComponent;
import com.elrorio.inet.mft.subsystems.gui.domain.DomainComponentListener;
import com.elrorio.inet.mft.subsystems.gui.domain.SelectionLists;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.util.Checks;

/**
 * The directory monitors page of a domain: the monitor list and the run tab.
 */
public class DirectoryMonitorsDomain implements DomainComponent {
    private final DirectoryMonitorListPresenter listPresenter;
    private final DirectoryMonitorPresenter monitorPresenter;

    public DirectoryMonitorsDomain(DirectoryMonitorListPresenter listPresenter, DirectoryMonitorPresenter monitorPresenter) {
        Checks.notNull(listPresenter);
        this.listPresenter = listPresenter;
        Checks.notNull(monitorPresenter);
        this.monitorPresenter = monitorPresenter;
    }

    public void initialize(final DomainComponentListener listener, final ManagementService managementService, final DomainHost host,
                           final AccountContext context, final DomainDescriptor descriptor, final DomainStatistics statistics, final SelectionLists lists) {
        // The inner listener chains the two: the outer listener hears finish from the list
        // presenter, which passes itself as the component, while failure or busy from the run
        // presenter is reported as this composite.
        monitorPresenter.initialize(new DomainComponentListener() {
            public void onComponentFinished(DomainComponent component) {
                // If the run presenter never reports finished, the list presenter is never
                // initialized and its view gets no listener.
                listPresenter.initialize(listener, managementService, host, context, descriptor, statistics, lists);
            }

            public void onComponentFailed(DomainComponent component) {
                listener.onComponentFailed(DirectoryMonitorsDomain.this);
            }

            public void onComponentBusy(DomainComponent component) {
                listener.onComponentBusy(DirectoryMonitorsDomain.this);
            }
        }, managementService, host, context, descriptor, statistics, lists);
    }

    /**
     * Does not pass statistics on to either presenter.
     */
    public void updateStatistics(DomainStatistics statistics) {
    }

    public void stop() {
        listPresenter.stop();
        monitorPresenter.stop();
    }

    public void reset() {
        listPresenter.reset();
        monitorPresenter.reset();
    }
}
