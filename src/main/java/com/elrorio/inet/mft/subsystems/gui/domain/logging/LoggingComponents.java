/*
 * Ties five logging presenters to a domain's lifecycle. initialize hands each one the management
 * service and the domain's descriptor or name, then reports itself finished to the listener; reset
 * undoes each step in the same order. Between the two, updateStatistics asks the paged log to
 * refresh if it needs to, and stop refreshes the log services. Each collaborator is checked before
 * the constructor stores it.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.logging;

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
 * The logging tabs of a domain's window: the domain's log, the log searches, the log service, the syslog settings and the
 * log level, started and reset together.
 */
public class LoggingComponents implements DomainComponent {

    private final PagedTextPresenter log;
    private final LogEntry logSearches;
    private final LogServiceDomain logServices;
    private final SyslogSettingsPresenter syslogSettings;
    private final LogLevelPresenter logLevel;

    public LoggingComponents(PagedTextPresenter log, LogEntry logSearches, LogServiceDomain logServices,
                             SyslogSettingsPresenter syslogSettings, LogLevelPresenter logLevel) {
        Checks.notNull(log);
        this.log = log;
        Checks.notNull(logSearches);
        this.logSearches = logSearches;
        Checks.notNull(logServices);
        this.logServices = logServices;
        Checks.notNull(syslogSettings);
        this.syslogSettings = syslogSettings;
        Checks.notNull(logLevel);
        this.logLevel = logLevel;
    }

    public void initialize(DomainComponentListener listener, ManagementService managementService, DomainHost host,
                           AccountContext context, DomainDescriptor descriptor, DomainStatistics statistics, SelectionLists lists) {
        // The log tab is attached to the owner taken from the selection lists, not to the
        // management service.
        log.attach(lists.getOwner());
        logSearches.load(managementService, descriptor.getName());
        logServices.load(managementService, context, descriptor, lists);
        syslogSettings.attach(managementService, descriptor);
        logLevel.load(managementService, descriptor);
        // Called last, after all five presenters have been given their data.
        listener.onComponentFinished(this);
    }

    public void updateStatistics(DomainStatistics statistics) {
        // The statistics themselves are unused; each update only gives the log a chance to
        // refresh.
        log.refreshIfNeeded();
    }

    public void stop() {
        logServices.refresh();
    }

    public void reset() {
        // Undoes each step of initialize, in the same order.
        log.detach();
        logSearches.unload();
        logServices.unload();
        syslogSettings.detach();
        logLevel.reset();
    }
}
