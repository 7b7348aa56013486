/*
 * Bundles six settings presenters behind the DomainComponent interface and forwards each lifecycle
 * call to them. The constructor passes every presenter to Checks.notNull before storing it in a
 * final field, so the set of presenters is fixed for the object's life. initialize loads all six
 * from one management service, account context and descriptor in a fixed order, and only then
 * reports back to the listener. reset returns every presenter to its empty state, while statistics
 * updates and stop each reach a single presenter.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.services;

import com.elrorio.inet.mft.DomainStatistics;
import com.elrorio.inet.mft.management.descriptors.DomainDescriptor;
import com.elrorio.inet.mft.subsystems.gui.domain.DomainComponent;
import com.elrorio.inet.mft.subsystems.gui.domain.DomainComponentListener;
import com.elrorio.inet.mft.subsystems.gui.domain.SelectionLists;
import com.elrorio.inet.mft.subsystems.gui.DomainHost;
import com.elrorio.inet.mft.subsystems.gui.AccountContext;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.util.Checks;

public class DomainComponentImpl
implements DomainComponent {

    private final com.elrorio.inet.mft.subsystems.gui.domain.services.ServiceSelectionPresenter generalSettings;
    private final com.elrorio.inet.mft.subsystems.gui.domain.services.DomainConnectionSettings connectionSettings;
    private final com.elrorio.inet.mft.subsystems.gui.domain.services.SftpConfigurationPresenter pathSettings;
    private final com.elrorio.inet.mft.subsystems.gui.domain.services.ServiceOptionsPresenter taskSettings;
    private final HttpConfigurationPresenter statisticsPanel;
    private final com.elrorio.inet.mft.subsystems.gui.domain.services.WebDavConfigurationEditor logSettings;

    public DomainComponentImpl(com.elrorio.inet.mft.subsystems.gui.domain.services.ServiceSelectionPresenter generalSettings
                              ,com.elrorio.inet.mft.subsystems.gui.domain.services.DomainConnectionSettings connectionSettings
                              ,com.elrorio.inet.mft.subsystems.gui.domain.services.SftpConfigurationPresenter pathSettings
                              ,com.elrorio.inet.mft.subsystems.gui.domain.services.ServiceOptionsPresenter taskSettings
                              ,HttpConfigurationPresenter statisticsPanel
                              ,com.elrorio.inet.mft.subsystems.gui.domain.services.WebDavConfigurationEditor logSettings) {

        Checks.notNull(generalSettings);
        this.generalSettings = generalSettings;
        Checks.notNull(connectionSettings);
        this.connectionSettings = connectionSettings;
        Checks.notNull(pathSettings);
        this.pathSettings = pathSettings;
        Checks.notNull(taskSettings);
        this.taskSettings = taskSettings;
        Checks.notNull(statisticsPanel);
        this.statisticsPanel = statisticsPanel;
        Checks.notNull(logSettings);
        this.logSettings = logSettings;
    }

    /**
     * Only generalSettings receives the statistics, and only generalSettings and statisticsPanel
     * receive the selection lists; the other presenters load from the service, account context and
     * descriptor alone.
     */
    public void initialize(DomainComponentListener listener
                    ,ManagementService service
                    ,DomainHost host
                    ,AccountContext accountContext
                    ,DomainDescriptor descriptor
                    ,DomainStatistics statistics
                    ,SelectionLists selectionLists) {

        generalSettings.load(service,accountContext,descriptor,selectionLists,statistics);
        connectionSettings.initialize(service,accountContext,descriptor);
        pathSettings.load(service,accountContext,descriptor);
        taskSettings.load(service,accountContext,descriptor);
        statisticsPanel.load(service,accountContext,descriptor,selectionLists);
        logSettings.load(service,accountContext,descriptor);
        // Runs after every load has returned, so the listener hears of this component only once
        // all six presenters are filled; if any load throws, the listener is never notified.
        listener.onComponentFinished(this);
    }

    /**
     * pathSettings and logSettings offer clear rather than reset, so both calls appear here; the
     * order follows the one used in initialize.
     */
    public void reset() {
        generalSettings.reset();
        connectionSettings.reset();
        pathSettings.clear();
        taskSettings.reset();
        statisticsPanel.reset();
        logSettings.clear();
    }

    /**
     * Statistics that arrive after initialize reach only generalSettings; no other presenter is
     * given them here.
     */
    public void updateStatistics(final DomainStatistics statistics) {
        generalSettings.setStatistics(statistics);
    }

    /**
     * Stopping leaves every presenter loaded and only asks statisticsPanel to refresh its
     * registration, which is the same call RefreshRegistrationListener makes on an action event.
     */
    public void stop() {
        statisticsPanel.refreshRegistration();
    }
}
