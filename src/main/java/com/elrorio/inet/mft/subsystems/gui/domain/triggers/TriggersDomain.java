/*
 * Connects a domain window to its trigger views. `initialize` starts the service presenter, fills
 * the `TriggerPanel` with the domain's triggers and then reports itself finished. `reset` stops
 * only the presenter, and statistics updates are ignored.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.triggers;

import com.elrorio.inet.mft.DomainStatistics;
import com.elrorio.inet.mft.management.descriptors.DomainDescriptor;
import com.elrorio.inet.mft.management.descriptors.EventServiceDescriptor;
import com.elrorio.inet.mft.subsystems.gui.AccountContext;
import com.elrorio.inet.mft.subsystems.gui.DomainHost;
import com.elrorio.inet.mft.subsystems.gui.domain.DomainComponent;
import com.elrorio.inet.mft.subsystems.gui.domain.DomainComponentListener;
import com.elrorio.inet.mft.subsystems.gui.domain.SelectionLists;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.inet.mft.workflow.Trigger;
import com.elrorio.util.Checks;

import java.util.ArrayList;

/**
 * The triggers tab of a domain's window, started and reset with the window.
 */
public class TriggersDomain implements DomainComponent {

    private final ServicePresenter servicePresenter;
    private final TriggerPanel triggerPanel;

    public TriggersDomain(ServicePresenter servicePresenter, TriggerPanel triggerPanel) {
        Checks.notNull(servicePresenter);
        this.servicePresenter = servicePresenter;
        Checks.notNull(triggerPanel);
        this.triggerPanel = triggerPanel;
    }

    /**
     * The trigger list comes from the domain's event service descriptor. When the domain has none,
     * the panel starts with an empty list instead of null.
     */
    public void initialize(DomainComponentListener listener, ManagementService managementService, DomainHost host,
                           AccountContext context, DomainDescriptor descriptor, DomainStatistics statistics, SelectionLists lists) {
        servicePresenter.start(managementService, descriptor);
        EventServiceDescriptor events = (EventServiceDescriptor) descriptor.findServiceDescriptor(EventServiceDescriptor.class);
        triggerPanel.start(managementService, descriptor.getName(), host, context, lists,
            events == null ? new ArrayList<Trigger>() : events.getTriggers());
        // Finishing is reported right away, inside `initialize`, because nothing here waits on
        // later work.
        listener.onComponentFinished(this);
    }

    public void updateStatistics(DomainStatistics statistics) {
    }

    public void stop() {
    }

    /**
     * The trigger panel is not cleared here. Its next `start` replaces its list.
     */
    public void reset() {
        servicePresenter.stop();
    }
}
