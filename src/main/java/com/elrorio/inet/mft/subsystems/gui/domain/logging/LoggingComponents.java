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
 * The logging tabs of a domain's window: the log services, the log searches and the syslog settings, started and reset
 * together.
 */
public class LoggingComponents implements DomainComponent {

    private final LogServiceDomain logServices;
    private final SyslogSettingsPresenter syslogSettings;
    private final LogSearchPresenter logSearches;

    public LoggingComponents(LogServiceDomain logServices, SyslogSettingsPresenter syslogSettings, LogSearchPresenter logSearches) {
        Checks.notNull(logServices);
        this.logServices = logServices;
        Checks.notNull(syslogSettings);
        this.syslogSettings = syslogSettings;
        Checks.notNull(logSearches);
        this.logSearches = logSearches;
    }

    public void initialize(DomainComponentListener listener, ManagementService managementService, DomainHost host,
                           AccountContext context, DomainDescriptor descriptor, DomainStatistics statistics, SelectionLists lists) {
        logServices.load(managementService, context, descriptor, lists);
        syslogSettings.attach(managementService, descriptor);
        logSearches.load(managementService, descriptor.getName());
        listener.onComponentFinished(this);
    }

    public void updateStatistics(DomainStatistics statistics) {
    }

    public void stop() {
    }

    public void reset() {
        logServices.unload();
        syslogSettings.detach();
        logSearches.unload();
    }
}
