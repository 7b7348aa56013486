/*
 * Presenter for the searching settings page. initialize copies the stored searching configuration
 * from the account context into the panel and then tells the host page. save builds a new
 * configuration from the panel's current values and starts a config operation with it. That
 * operation reports back through done, which stores the result and reports a successful save, or
 * through cancelled, which reports a failed save. refresh starts a file indexing task whose start
 * and stop callbacks do nothing. The host, service and context fields are only set by initialize,
 * and validate, save, cancel and refresh all read them.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.serversettings.searching;

import com.elrorio.inet.mft.subsystems.gui.AccountContext;
import com.elrorio.inet.mft.subsystems.gui.DomainHost;
import com.elrorio.inet.mft.subsystems.gui.menu.serversettings.SettingsPageHost;
import com.elrorio.inet.mft.subsystems.gui.menu.serversettings.SettingsPagePresenter;
import com.elrorio.inet.mft.subsystems.gui.operation.SearchingConfigListener;
import com.elrorio.inet.mft.subsystems.gui.operation.SearchingConfigOperation;
import com.elrorio.inet.mft.subsystems.gui.operation.StartFileIndexingTask;
import com.elrorio.inet.mft.subsystems.gui.operation.TriggerListener;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.inet.mft.subsystems.searching.SearchingServiceConfiguration;
import com.elrorio.util.Checks;

import java.awt.Component;

public class SearchingPresenter implements SettingsPagePresenter, SearchingView, TriggerListener, SearchingConfigListener {

    private final SearchingPanel portPanel;
    private final StartFileIndexingTask toolbar;
    private final SearchingConfigOperation optionsPanel;

    private SettingsPageHost parent;
    private ManagementService managementService;
    private AccountContext settingsProvider;
    private SearchingServiceConfiguration configuration;

    /**
     * Factory that creates the indexing task and the config operation against the given parent
     * component.
     */
    public static SearchingPresenter create(Component parent, SearchingPanel portPanel) {
        return new SearchingPresenter(portPanel, StartFileIndexingTask.create(parent), SearchingConfigOperation.create(parent));
    }

    public SearchingPresenter(SearchingPanel portPanel, StartFileIndexingTask toolbar, SearchingConfigOperation optionsPanel) {
        Checks.notNull(portPanel);
        this.portPanel = portPanel;
        Checks.notNull(toolbar);
        this.toolbar = toolbar;
        Checks.notNull(optionsPanel);
        this.optionsPanel = optionsPanel;
    }

    public void initialize(SettingsPageHost parent, ManagementService managementService, DomainHost domainHost, AccountContext settingsProvider) {
        Checks.notNull(parent);
        this.parent = parent;
        Checks.notNull(managementService);
        this.managementService = managementService;
        Checks.notNull(settingsProvider);
        this.settingsProvider = settingsProvider;
        // The configuration must be loaded before populateView reads it, and the host is told only
        // after the panel holds the stored values.
        loadConfiguration();
        populateView();
        parent.onInitialized(this);
    }

    public void validate() {
        parent.onValidationSucceeded(this);
    }

    public void save() {
        // Reads the panel fresh on every save. The configuration field loaded in initialize is not
        // updated here.
        SearchingServiceConfiguration configuration = buildConfiguration();
        optionsPanel.start(this, managementService, configuration);
    }

    public void cancel() {
        parent.onCancelled(this);
    }

    public void refresh() {
        // Passes this presenter as the listener, so the task's start and stop notifications arrive
        // in the two empty methods below.
        toolbar.startIndexing(this, managementService);
    }

    public void onStarted(StartFileIndexingTask task) {
    }

    public void onStopped(StartFileIndexingTask task) {
    }

    /**
     * The configuration that the operation reports, rather than the one built in save, is stored
     * in the account context before the host hears of success.
     */
    public void done(SearchingConfigOperation operation, SearchingServiceConfiguration configuration) {
        settingsProvider.setSearchingServiceConfiguration(configuration);
        parent.onSaved(this);
    }

    /**
     * A cancelled operation counts as a failed save, and the account context keeps its previous
     * configuration.
     */
    public void cancelled(SearchingConfigOperation operation) {
        parent.onSaveFailed(this);
    }

    private void loadConfiguration() {
        configuration = settingsProvider.getSearchingServiceConfiguration();
    }

    private void populateView() {
        // The panel gets this presenter as its listener before any values are pushed into it.
        portPanel.setListener(this);
        portPanel.setIndexingPeriod(configuration.getIndexingPeriod());
        portPanel.setUpdateFileIndexUponUpload(configuration.isUpdateFileIndexUponUpload());
        portPanel.setUpdateFileIndexUponRename(configuration.isUpdateFileIndexUponRename());
        portPanel.setUpdateAccountIndexUponUpdating(configuration.isUpdateAccountIndexUponUpdating());
        portPanel.setUpdateGroupIndexUponUpdating(configuration.isUpdateGroupIndexUponUpdating());
    }

    /**
     * Argument order must match the SearchingServiceConfiguration constructor: first the period,
     * then the four update flags in the order populateView sets them.
     */
    private SearchingServiceConfiguration buildConfiguration() {
        return new SearchingServiceConfiguration(portPanel.getIndexingPeriod(), portPanel.isUpdateFileIndexUponUpload(),
                portPanel.isUpdateFileIndexUponRename(), portPanel.isUpdateAccountIndexUponUpdating(),
                portPanel.isUpdateGroupIndexUponUpdating());
    }
}
