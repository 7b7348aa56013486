package com.elrorio.inet.mft.subsystems.gui.domain.triggers;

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
 * The triggers tab of a domain's window, started and reset with the window.
 */
public class TriggersDomain implements DomainComponent {

    private final ServicePresenter servicePresenter;

    public TriggersDomain(ServicePresenter servicePresenter) {
        Checks.notNull(servicePresenter);
        this.servicePresenter = servicePresenter;
    }

    public void initialize(DomainComponentListener listener, ManagementService managementService, DomainHost host,
                           AccountContext context, DomainDescriptor descriptor, DomainStatistics statistics, SelectionLists lists) {
        servicePresenter.start(managementService, descriptor);
        listener.onComponentFinished(this);
    }

    public void updateStatistics(DomainStatistics statistics) {
    }

    public void stop() {
    }

    public void reset() {
        servicePresenter.stop();
    }
}
