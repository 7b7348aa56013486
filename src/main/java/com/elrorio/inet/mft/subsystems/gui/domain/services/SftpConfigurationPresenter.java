/*
 * Presents one domain's SFTP service settings. load picks the configuration from the domain, else
 * from the server, else a default. It takes the configuration's four algorithm lists into
 * presenter state, fills the view's fields, then subscribes to view events. The algorithm lists
 * are edited through an AlgorithmSelector, which populate fills with the server's available
 * algorithms and the current picks. save sends a configuration combining the view fields with
 * those lists through the operation. clear drops all state, so load must run again before further
 * events.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.services;

import com.elrorio.inet.mft.ServerParameters;
import com.elrorio.inet.mft.management.descriptors.Configuration;
import com.elrorio.inet.mft.management.descriptors.DomainDescriptor;
import com.elrorio.inet.mft.management.descriptors.SftpConfiguration;
import com.elrorio.inet.mft.subsystems.gui.AccountContext;
import com.elrorio.inet.mft.subsystems.gui.operation.ConfigurationListener2;
import com.elrorio.inet.mft.subsystems.gui.operation.SetServiceConfigOperation;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.util.Checks;

import java.awt.Component;

public class SftpConfigurationPresenter implements ConfigurationViewListener, AlgorithmSelectorListener, ConfigurationListener2 {

    private final ConfigurationView view;
    private final AlgorithmSelector algorithmSelector;
    private final SetServiceConfigOperation operations;
    private ManagementService managementService;
    private AccountContext domainContext;
    private String domainName;
    private SftpConfiguration configuration;
    /**
     * Algorithm names chosen for this domain, sent unchanged on save. They start as the
     * configuration's lists and are replaced by readAlgorithms or reloadView.
     */
    private String[] supportedKexes;
    private String[] supportedCiphers;
    private String[] supportedMacs;
    private String[] supportedCompressions;

    public static SftpConfigurationPresenter create(Component parent, ConfigurationView view) {
        return new SftpConfigurationPresenter(view, new AlgorithmSelector(parent), SetServiceConfigOperation.create(parent));
    }

    public SftpConfigurationPresenter(ConfigurationView view, AlgorithmSelector algorithmSelector, SetServiceConfigOperation operations) {
        Checks.requireNonNull(view);
        this.view = view;
        Checks.requireNonNull(algorithmSelector);
        this.algorithmSelector = algorithmSelector;
        Checks.requireNonNull(operations);
        this.operations = operations;
    }

    /**
     * domainContext must be set before loadConfiguration runs, because that method falls back to
     * its server; the domain is not null-checked. addListener runs last, so no view event reaches
     * the presenter before it is filled.
     */
    public void load(ManagementService managementService, AccountContext domainContext, DomainDescriptor domain) {
        Checks.requireNonNull(managementService);
        this.managementService = managementService;
        Checks.requireNonNull(domainContext);
        this.domainContext = domainContext;
        this.domainName = domain.getName();
        loadConfiguration(domain);
        loadSupportedAlgorithms();
        applyConfiguration();
        view.addListener(this);
    }

    /**
     * Only presenter state is dropped; the view keeps its displayed values.
     */
    public void clear() {
        managementService = null;
        domainContext = null;
        domainName = null;
        configuration = null;
        supportedKexes = null;
        supportedCiphers = null;
        supportedMacs = null;
        supportedCompressions = null;
    }


    /**
     * Each algorithm family gets the server's available names before the domain's current picks.
     * The presenter registers itself on the selector to receive its callbacks.
     */
    public void populate(ConfigurationView v) {
        ServerParameters serverParameters = domainContext.getServer();
        algorithmSelector.setKexes(serverParameters.getSshKexes());
        algorithmSelector.setSelectedKexes(supportedKexes);
        algorithmSelector.setCiphers(serverParameters.getSshCiphers());
        algorithmSelector.setSelectedCiphers(supportedCiphers);
        algorithmSelector.setMacs(serverParameters.getSshMacs());
        algorithmSelector.setSelectedMacs(supportedMacs);
        algorithmSelector.setCompressions(serverParameters.getSshCompressions());
        algorithmSelector.setSelectedCompressions(supportedCompressions);
        algorithmSelector.addListener(this);
    }

    /**
     * Algorithm lists come from presenter state and everything else from the view at the moment of
     * the call. The result arrives in onComplete.
     */
    public void save(ConfigurationView v) {
        SftpConfiguration sftpConfiguration = buildConfiguration();
        operations.start(this, managementService, domainName, sftpConfiguration);
    }

    /**
     * Restores the algorithms from the held configuration, dropping picks not yet saved, and
     * refills the view fields.
     */
    public void reloadView(ConfigurationView v) {
        loadSupportedAlgorithms();
        applyConfiguration();
    }

    public void readAlgorithms(AlgorithmSelector algorithmSelector) {
        this.algorithmSelector.clear();
        supportedKexes = this.algorithmSelector.getSelectedKexes();
        supportedCiphers = this.algorithmSelector.getSelectedCiphers();
        supportedMacs = this.algorithmSelector.getSelectedMacs();
        supportedCompressions = this.algorithmSelector.getSelectedCompressions();
    }

    /**
     * Only the selector is cleared; the presenter's algorithm lists keep their values.
     */
    public void resetAlgorithms(AlgorithmSelector algorithmSelector) {
        this.algorithmSelector.clear();
    }

    /**
     * Stores the returned configuration for later reloads. Neither the view nor the algorithm
     * lists are refilled here.
     */
    public void onComplete(SetServiceConfigOperation operation, Configuration result) {
        configuration = (SftpConfiguration) result;
    }

    public void onCancel(SetServiceConfigOperation operation) {
    }

    /**
     * The lookup order is domain, then server, then a fresh SftpConfiguration, so configuration is
     * non-null afterwards.
     */
    private void loadConfiguration(DomainDescriptor domain) {
        configuration = (SftpConfiguration) domain.findConfiguration(SftpConfiguration.class);
        if (configuration == null)
            configuration = (SftpConfiguration) domainContext.getServer().findConfiguration(SftpConfiguration.class);
        if (configuration == null)
            configuration = new SftpConfiguration();
    }

    private void loadSupportedAlgorithms() {
        supportedKexes = configuration.getSupportedKexes();
        supportedCiphers = configuration.getSupportedCiphers();
        supportedMacs = configuration.getSupportedMacs();
        supportedCompressions = configuration.getSupportedCompressions();
    }

    private void applyConfiguration() {
        if (configuration != null) {
            view.setSoftwareVersion(configuration.getSoftwareVersion());
            view.setStartupBanner(configuration.getStartupBanner());
            view.setAuthBanner(configuration.getAuthBanner());
            view.setConnectionTimeout(configuration.getConnectionTimeout());
            view.setSendBufferSize(configuration.getSendBufferSize());
            view.setReceiveBufferSize(configuration.getReceiveBufferSize());
            view.setDisableRealPathExpandedLongName(configuration.isDisableRealPathExpandedLongName());
        }
    }

    private SftpConfiguration buildConfiguration() {
        return new SftpConfiguration(
                view.getSoftwareVersion(),
                view.getStartupBanner(),
                view.getAuthBanner(),
                supportedKexes,
                supportedCiphers,
                supportedMacs,
                supportedCompressions,
                view.getConnectionTimeout(),
                view.getSendBufferSize(),
                view.getReceiveBufferSize(),
                view.getDisableRealPathExpandedLongName()
        );
    }


}
