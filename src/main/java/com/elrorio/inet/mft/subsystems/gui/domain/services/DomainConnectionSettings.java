/*
 * Loads a domain's FTP configuration into a settings view, lets the user choose cipher suites in a
 * dialog, and saves edits through a configuration operation. initialize must run first. It stores
 * the management service and domain context, picks a configuration, derives the cipher list, fills
 * the view and registers this object as the view's listener. save validates the redirection host
 * and the port range, then builds a new FtpConfiguration. That configuration takes the view's
 * fields, the held cipher selection and the previous configuration's enabled protocols, and is
 * handed to the saver. onComplete replaces the held configuration with the saved one, and reset
 * clears all per-domain state.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.services;

import com.elrorio.inet.mft.management.descriptors.Configuration;
import com.elrorio.inet.mft.management.descriptors.DomainDescriptor;
import com.elrorio.inet.mft.management.descriptors.FtpConfiguration;
import com.elrorio.inet.mft.subsystems.gui.AccountContext;
import com.elrorio.inet.mft.subsystems.gui.CipherSuitesDialog;
import com.elrorio.inet.mft.subsystems.gui.ControllerListener;
import com.elrorio.inet.mft.subsystems.gui.operation.ConfigurationListener2;
import com.elrorio.inet.mft.subsystems.gui.operation.SetServiceConfigOperation;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.inet.util.PortRange;
import com.elrorio.util.Checks;

import java.awt.Component;
import java.net.InetAddress;

public class DomainConnectionSettings
    implements FtpSettingsListener, ControllerListener, ConfigurationListener2
{
    private final FtpSettingsView settingsPanel;
    private final FtpSettingsDialogs errorDialog;
    private final CipherSuitesDialog cipherPanel;
    private final SetServiceConfigOperation configurationSaver;
    private ManagementService managementService;
    private AccountContext domainContext;
    private String domainName;
    private FtpConfiguration configuration;
    /**
     * Current cipher selection; it starts from the configuration or the server's list and is
     * replaced when the cipher dialog confirms.
     */
    private String[] cipherSuites;

    /**
     * The error dialogs, the cipher dialog and the save operation are all created against the same
     * parent component.
     */
    public static DomainConnectionSettings create(Component parent, FtpSettingsView settingsPanel)
    {
        return new DomainConnectionSettings(settingsPanel, new FtpSettingsDialogs(parent), new CipherSuitesDialog(parent), SetServiceConfigOperation
            .create(parent));
    }

    /**
     * Each collaborator is required; a null argument is rejected by Checks.checkNotNull.
     */
    public DomainConnectionSettings(FtpSettingsView settingsPanel, FtpSettingsDialogs errorDialog,
                                    CipherSuitesDialog cipherPanel, SetServiceConfigOperation configurationSaver)
    {
        Checks.checkNotNull(settingsPanel);
        this.settingsPanel = settingsPanel;
        Checks.checkNotNull(errorDialog);
        this.errorDialog = errorDialog;
        Checks.checkNotNull(cipherPanel);
        this.cipherPanel = cipherPanel;
        Checks.checkNotNull(configurationSaver);
        this.configurationSaver = configurationSaver;
    }

    /**
     * Order matters: domainContext must be stored before loadConfiguration, which can fall back to
     * the server's configuration. loadCipherSuites reads the loaded configuration, and the
     * listener is registered only after the view is populated.
     */
    public void initialize(ManagementService managementService, AccountContext domainContext, DomainDescriptor descriptor)
    {
        Checks.checkNotNull(managementService);
        this.managementService = managementService;
        Checks.checkNotNull(domainContext);
        this.domainContext = domainContext;
        // The descriptor is not null-checked; a null one throws here, after managementService and
        // domainContext are already stored.
        domainName = descriptor.getName();
        loadConfiguration(descriptor);
        loadCipherSuites();
        populateSettings();
        settingsPanel.setListener(this);
    }

    /**
     * After this, initialize must run again before save, reload or bindCipherPanel, since they
     * read these fields.
     */
    public void reset()
    {
        managementService = null;
        domainContext = null;
        domainName = null;
        configuration = null;
        cipherSuites = null;
    }

    /**
     * Offers every cipher the server supports, with the current selection preselected. The dialog
     * reports back to this object: onStart keeps its selection and onStop drops it.
     */
    public void bindCipherPanel(FtpSettingsView panel)
    {
        cipherPanel.setAvailableCipherSuites(domainContext.getServer().getSslCiphers());
        cipherPanel.setSelectedCipherSuites(cipherSuites);
        cipherPanel.open(this);
    }

    /**
     * Validation comes first, so an invalid host or port range shows an error and nothing is sent.
     * buildPortRange depends on validatePortRange having ensured that a max port exists whenever a
     * min port does.
     */
    public void save(FtpSettingsView panel)
    {
        try
        {
            validate();
            FtpConfiguration newConfiguration = buildConfiguration();
            // The held configuration is not replaced here; that happens only in onComplete.
            configurationSaver.start(this, managementService, domainName, newConfiguration);
        }
        catch (ServerConfigurationException e)
        {
            errorDialog.showInvalidAddressError();
        }
        catch (InvalidPortRangeException e)
        {
            errorDialog.showInvalidPortRangeError();
        }
    }

    /**
     * Recomputes the cipher suites from the held configuration, which discards any unsaved dialog
     * selection, then refills the view; the configuration itself is not fetched again.
     */
    public void reload(FtpSettingsView panel)
    {
        loadCipherSuites();
        populateSettings();
    }

    /**
     * The dialog is closed before its selection is read; the stored selection is used by the next
     * save.
     */
    public void onStart(CipherSuitesDialog panel)
    {
        cipherPanel.close();
        cipherSuites = cipherPanel.getSelectedCipherSuites();
    }

    /**
     * Closes the dialog without reading it, so cipherSuites keeps its earlier value.
     */
    public void onStop(CipherSuitesDialog panel)
    {
        cipherPanel.close();
    }

    /**
     * Keeps the saved configuration so that reload shows it and the next save carries its enabled
     * protocols; the cast assumes the operation returns an FtpConfiguration.
     */
    public void onComplete(SetServiceConfigOperation operation, Configuration configuration)
    {
        this.configuration = (FtpConfiguration) configuration;
    }

    public void onCancel(SetServiceConfigOperation operation)
    {
    }

    /**
     * Tries the domain's own FTP configuration, then the server-wide one, then a default instance,
     * so configuration is never null afterwards.
     */
    private void loadConfiguration(DomainDescriptor descriptor)
    {
        configuration = (FtpConfiguration) descriptor.findConfiguration(FtpConfiguration.class);
        if (configuration == null)
            configuration = (FtpConfiguration) domainContext.getServer().findConfiguration(FtpConfiguration.class);
        if (configuration == null)
            configuration = new FtpConfiguration();
    }

    /**
     * Uses explicitly configured suites when present, otherwise the server's full cipher list. For
     * example, a configuration with no cipher suites makes the dialog open with every server
     * cipher selected.
     */
    private void loadCipherSuites()
    {
        cipherSuites = (configuration == null || configuration.getCipherSuites() == null)
                ? domainContext.getServer().getSslCiphers()
                : configuration.getCipherSuites();
    }

    /**
     * Charset choices come from the domain context and are set even without a configuration; the
     * individual fields are set only when one exists.
     */
    private void populateSettings()
    {
        settingsPanel.setDefaultCharset(domainContext.getDefaultCharset());
        settingsPanel.setAvailableCharsets(domainContext.getNetworkCharsets(), domainContext.getFileCharsets());
        if (configuration != null)
        {
            settingsPanel.setWelcomeMessage(configuration.getWelcomeMessage());
            settingsPanel.setCommandConnectionTimeout(configuration.getCommandConnectionTimeout());
            settingsPanel.setDataConnectionTimeout(configuration.getDataConnectionTimeout());
            settingsPanel.setSendBufferSize(configuration.getSendBufferSize());
            settingsPanel.setReceiveBufferSize(configuration.getReceiveBufferSize());
            settingsPanel.setRedirectionIp(configuration.getRedirectionIp());
            settingsPanel.setPortRange(configuration.getPortRange());
            settingsPanel.setForceDataChannelEncryption(configuration.isForceDataChannelEncryption());
            settingsPanel.setCommandNeedClientAuth(configuration.getCommandNeedClientAuth());
            settingsPanel.setDataNeedClientAuth(configuration.getDataNeedClientAuth());
            settingsPanel.setBlockPasvAttack(configuration.getBlockPasvAttack());
            settingsPanel.setBlockBounceAttack(configuration.getBlockBounceAttack());
            settingsPanel.setShutdownSsl(configuration.getShutdownSsl());
            settingsPanel.setShutdownDataSsl(configuration.getShutdownDataSsl());
            settingsPanel.setDefaultRepresentationType(configuration.getDefaultRepresentationType());
            settingsPanel.setNetworkCharset(configuration.getNetworkCharset());
            settingsPanel.setFileCharset(configuration.getFileCharset());
        }
    }

    /**
     * Every value comes from the view except two: the cipher suites come from this object's
     * selection, and the enabled protocols are copied unchanged from the held configuration.
     */
    private FtpConfiguration buildConfiguration()
    {
        return new FtpConfiguration(settingsPanel.getWelcomeMessage(), settingsPanel.getRedirectionIp(), buildPortRange(), settingsPanel.getCommandConnectionTimeout(),
            settingsPanel.getDataConnectionTimeout(), settingsPanel.getSendBufferSize(), settingsPanel.getReceiveBufferSize(), settingsPanel.getCommandNeedClientAuth(), settingsPanel.getDataNeedClientAuth(), settingsPanel.getShutdownSsl(), settingsPanel
                .getShutdownDataSsl(), cipherSuites, configuration.getEnabledProtocols(), settingsPanel.isForceDataChannelEncryption(), settingsPanel.getBlockPasvAttack(),
            settingsPanel.getBlockBounceAttack(), settingsPanel.getDefaultRepresentationType(), settingsPanel.getNetworkCharset(), settingsPanel.getFileCharset());
    }

    private void validate()
        throws ServerConfigurationException, InvalidPortRangeException
    {
        validateHost();
        validatePortRange();
    }

    /**
     * An empty value passes. Otherwise the name must resolve through InetAddress.getByName, which
     * may perform a DNS lookup, and any failure becomes ServerConfigurationException.
     */
    private void validateHost()
        throws ServerConfigurationException
    {
        String hostName = settingsPanel.getRedirectionIp();
        if (hostName.length() == 0)
            return;
        try
        {
            InetAddress.getByName(hostName);
        }
        catch (Exception e)
        {
            throw new ServerConfigurationException();
        }
    }

    /**
     * No min port means no range, which passes. Otherwise the max must be present and strictly
     * greater: min 5000 with max 5000 fails, and min 5000 with max 5010 passes.
     */
    private void validatePortRange()
        throws InvalidPortRangeException
    {
        Integer minPort = settingsPanel.getMinPort();
        if (minPort == null)
            return;
        Integer maxPort = settingsPanel.getMaxPort();
        if (maxPort == null || minPort.intValue() >= maxPort.intValue())
            throw new InvalidPortRangeException(null);
    }

    /**
     * Returns null when no min port is set. It must follow validatePortRange, because the max port
     * is unboxed without its own null check.
     */
    private PortRange buildPortRange()
    {
        Integer minPort = settingsPanel.getMinPort();
        return minPort != null ? new PortRange(minPort.intValue(), settingsPanel.getMaxPort().intValue()) : null;
    }
}
