/*
 * Presenter for the web server settings page, which is spread over general, AS2, user interface
 * and resource panels. initialize reads the web service and self-registration descriptors from the
 * account context, fills the panels and tells the host. validate checks four panel rules in a
 * fixed order and shows an error dialog for the first one that fails. save runs a chain of three
 * operations, each started from the previous one's success callback: first the web service
 * descriptor, then the management web server configuration, then the self-registration descriptor.
 * Any failure or cancel ends the chain with a failed save. Cipher exclusions, enabled protocols,
 * edited resource bundles and a newly picked logo are held in fields between dialog use and
 * saving.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.serversettings.web;

import com.elrorio.inet.as2.protocol.SignatureAlgorithm;
import com.elrorio.inet.mft.AS2ServiceConfiguration;
import com.elrorio.inet.mft.ManagementWebServerConfiguration;
import com.elrorio.inet.mft.SelfRegistrationServiceDescriptor;
import com.elrorio.inet.mft.ServerKeyProvider;
import com.elrorio.inet.mft.WebServiceDescriptor;
import com.elrorio.inet.mft.management.common.WebConfiguration;
import com.elrorio.inet.mft.subsystems.gui.AccountContext;
import com.elrorio.inet.mft.subsystems.gui.CipherSuitesDialog;
import com.elrorio.inet.mft.subsystems.gui.ConfirmationListener;
import com.elrorio.inet.mft.subsystems.gui.ConnectionDialog;
import com.elrorio.inet.mft.subsystems.gui.ControllerListener;
import com.elrorio.inet.mft.subsystems.gui.DomainHost;
import com.elrorio.inet.mft.subsystems.gui.menu.serversettings.SettingsPageHost;
import com.elrorio.inet.mft.subsystems.gui.menu.serversettings.SettingsPagePresenter;
import com.elrorio.inet.mft.subsystems.gui.operation.SelfRegistrationListener;
import com.elrorio.inet.mft.subsystems.gui.operation.SetRegistrationConfigOperation;
import com.elrorio.inet.mft.subsystems.gui.operation.WebServerConfigListener;
import com.elrorio.inet.mft.subsystems.gui.operation.WebServerConfigOperation;
import com.elrorio.inet.mft.subsystems.gui.operation.WebServiceSaver;
import com.elrorio.inet.mft.subsystems.gui.operation.WebServiceListener;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.util.CollectionUtils2;
import com.elrorio.util.Checks;
import com.elrorio.util.IoUtils;
import com.elrorio.util.TaggedProperties;
import com.elrorio.util.keystore.KeyPairRecord;

import java.awt.Component;
import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Implements many listener interfaces so that every panel, dialog and operation reports to this
 * one object. The overloaded done and cancelled methods are told apart by the type of operation
 * passed in.
 */
public class WebServerSettingsPresenter implements SettingsPagePresenter, GeneralSettingsListener,
        As2SettingsListener, ResourcesListener, ControllerListener,
        ConfirmationListener, LocaleDialogListener,
        FileChooserListener, WebServiceListener, WebServerConfigListener,
        SelfRegistrationListener {

    private final GeneralSettingsPanel generalSettings;
    private final As2SettingsPanel as2Settings;
    private final UserInterfaceSettingsPanel uiSettings;
    private final ResourcesPanel resourceEditor;

    private final CipherSuitesDialog sslCipherPanel;
    private final ConnectionDialog sslProtocolPanel;
    private final LocaleDialog localePanel;
    private final WebSettingsDialogs errorReporter;
    private final WebServiceSaver webServicePanel;
    private final WebServerConfigOperation managementPanel;
    private final SetRegistrationConfigOperation registrationPanel;

    private SettingsPageHost parent;
    private ManagementService managementService;
    private AccountContext settingsProvider;
    private WebServiceDescriptor webServiceDescriptor;
    private SelfRegistrationServiceDescriptor selfRegistrationDescriptor;
    /**
     * Cipher names excluded from SSL. The field is seeded from the stored web configuration and
     * replaced only on the cipher dialog's onStart path, and it is written into both the web and
     * the management configurations.
     */
    private String[] excludedCiphers;
    /**
     * Enabled SSL protocol names. The field is seeded from the stored web configuration, replaced
     * only in onConfirm, and written into both configurations.
     */
    private String[] enabledProtocols;
    /**
     * Editable copies of the stored resource bundles, keyed by display name. The map's values are
     * what the editor shows and what save sends.
     */
    private Map<String, TaggedProperties> resourceProperties;
    /**
     * Logo bytes picked in this session. Null means the stored logo is kept when the descriptor is
     * built.
     */
    private byte[] logoBytes;

    /**
     * Factory that creates every dialog and operation against the given parent component and hands
     * them, together with the four panels, to the constructor.
     */
    public static WebServerSettingsPresenter create(Component parent, GeneralSettingsPanel generalSettings,
                                                          As2SettingsPanel as2Settings, UserInterfaceSettingsPanel uiSettings,
                                                          ResourcesPanel resourceEditor) {
        return new WebServerSettingsPresenter(generalSettings, as2Settings, uiSettings, resourceEditor,
                new CipherSuitesDialog(parent), new ConnectionDialog(parent),
                new LocaleDialog(parent), new WebSettingsDialogs(parent),
                WebServiceSaver.create(parent), WebServerConfigOperation.create(parent),
                SetRegistrationConfigOperation.create(parent));
    }

    public WebServerSettingsPresenter(GeneralSettingsPanel generalSettings, As2SettingsPanel as2Settings,
                                      UserInterfaceSettingsPanel uiSettings, ResourcesPanel resourceEditor,
                                      CipherSuitesDialog sslCipherPanel, ConnectionDialog sslProtocolPanel,
                                      LocaleDialog localePanel, WebSettingsDialogs errorReporter,
                                      WebServiceSaver webServicePanel, WebServerConfigOperation managementPanel,
                                      SetRegistrationConfigOperation registrationPanel) {

        Checks.notNull(generalSettings);
        this.generalSettings = generalSettings;
        Checks.notNull(as2Settings);
        this.as2Settings = as2Settings;
        Checks.notNull(uiSettings);
        this.uiSettings = uiSettings;
        Checks.notNull(resourceEditor);
        this.resourceEditor = resourceEditor;

        Checks.notNull(sslCipherPanel);
        this.sslCipherPanel = sslCipherPanel;
        Checks.notNull(sslProtocolPanel);
        this.sslProtocolPanel = sslProtocolPanel;
        Checks.notNull(localePanel);
        this.localePanel = localePanel;
        Checks.notNull(errorReporter);
        this.errorReporter = errorReporter;
        Checks.notNull(webServicePanel);
        this.webServicePanel = webServicePanel;
        Checks.notNull(managementPanel);
        this.managementPanel = managementPanel;
        Checks.notNull(registrationPanel);
        this.registrationPanel = registrationPanel;
    }

    public void initialize(SettingsPageHost parent, ManagementService managementService,
                           DomainHost domainHost, AccountContext settingsProvider) {
        Checks.notNull(parent);
        this.parent = parent;
        Checks.notNull(managementService);
        this.managementService = managementService;
        Checks.notNull(settingsProvider);
        this.settingsProvider = settingsProvider;
        // Descriptors must load before populateViews runs, because every populate step reads them;
        // the host is told only after all four panels are filled.
        loadDescriptors();
        populateViews();
        this.parent.onInitialized(this);
    }

    /**
     * The checks stop at the first exception, so each call shows at most one error dialog. For
     * example, HTTP enabled with an empty address reports only that error, even if the AS2 upload
     * directory is also invalid. Each path ends with exactly one host callback.
     */
    public void validate() {
        try {
            validateHttp();
            validateHttps();
            validateDomain();
            validateAs2Path();
            parent.onValidationSucceeded(this);
        } catch (HttpAddressMissingException e) {
            errorReporter.showHttpAddressRequired(this);
            parent.onValidationFailed(this);
        } catch (HttpsAddressMissingException e) {
            errorReporter.showHttpsAddressRequired(this);
            parent.onValidationFailed(this);
        } catch (DefaultDomainMissingException e) {
            errorReporter.showDefaultDomainRequired(this);
            parent.onValidationFailed(this);
        } catch (InvalidUploadDirectoryException e) {
            errorReporter.showInvalidUploadDirectory(this);
            parent.onValidationFailed(this);
        }
    }

    public void save() {
        // First step of the save chain. onSuccess starts the next step, and the host hears onSaved
        // only after the third step finishes.
        WebServiceDescriptor descriptor = buildWebServiceDescriptor();
        webServicePanel.save(this, managementService, descriptor);
    }

    public void cancel() {
        parent.onCancelled(this);
    }

    /**
     * Offers every cipher the server reports, with the current exclusions already marked. onStart
     * takes the dialog's exclusions and onStop discards them.
     */
    public void loadSslCiphers() {
        sslCipherPanel.setCiphers(settingsProvider.getServerInfo().getSslCiphers());
        sslCipherPanel.setExcludedCiphers(excludedCiphers);
        sslCipherPanel.show(this);
    }

    /**
     * Fills the protocol dialog with the server's protocols and the current selection. onConfirm
     * copies the dialog's items into enabledProtocols, and onCancel leaves the field as it was.
     */
    public void loadSslProtocols() {
        sslProtocolPanel.setItems(settingsProvider.getServerInfo().getSslProtocols());
        sslProtocolPanel.setSelection(enabledProtocols);
        sslProtocolPanel.setListener(this);
    }

    /**
     * Reads the receipt signing key alias, not the decryption one, and narrows the offered
     * signature algorithms to those of that key.
     */
    public void loadDecryptionKey() {
        String keyName = as2Settings.getReceiptSigningKeyAlias();
        loadKeyAlgorithms(keyName);
    }

    public void onStart(CipherSuitesDialog source) {
        sslCipherPanel.close();
        // The new exclusions only reach the server at the next save.
        excludedCiphers = sslCipherPanel.getExcludedCiphers();
    }

    public void onStop(CipherSuitesDialog source) {
        sslCipherPanel.close();
    }

    public void onConfirm(ConnectionDialog source) {
        sslProtocolPanel.close();
        // The dialog's items replace enabledProtocols, and they are used the next time save builds
        // either configuration.
        enabledProtocols = sslProtocolPanel.getItems();
    }

    public void onCancel(ConnectionDialog source) {
        sslProtocolPanel.close();
    }

    public void onReset() {
        // Opens the file chooser through the dialogs helper and passes this presenter as its
        // listener.
        errorReporter.showFileChooser(this);
    }

    public void loadLocales() {
        // Offers only locales whose display language is not already a key in resourceProperties,
        // sorted by that language.
        Locale[] locales = findUnusedLocales();
        localePanel.setLocales(locales);
        localePanel.show(this);
    }

    public void refreshResources() {
        // Reloads from the descriptor read at initialize. Entries with the same display name are
        // replaced by fresh copies, while entries the descriptor lacks, such as locales added in
        // this session, stay.
        loadResources();
        resourceEditor.setResources(resourceProperties.values());
    }

    public void onLocaleAdded(LocaleDialog source) {
        Locale locale = localePanel.getSelectedLocale();
        localePanel.close();
        // The new bundle takes the language code, the locale's display name and this looked-up
        // bundle as its third argument; if the map has no such entry, that argument is null.
        TaggedProperties defaultProperties = resourceProperties.get("");
        TaggedProperties properties = new TaggedProperties(locale.getLanguage(), locale.getDisplayName(), defaultProperties);
        // Keyed by the new bundle's display name, so an existing entry with that name is replaced.
        // The editor then shows the updated set with the new bundle selected.
        resourceProperties.put(properties.getDisplayName(), properties);
        resourceEditor.setResources(resourceProperties.values());
        resourceEditor.selectResource(properties);
    }

    public void onLocaleRemoved(LocaleDialog source) {
        // Only closes the dialog and leaves resourceProperties unchanged.
        localePanel.close();
    }

    public void onAttached() {
    }

    public void onLogoSelected(File file) {
        try {
            // The file is read before anything is updated, so a failed read leaves both the editor
            // preview and logoBytes as they were.
            byte[] bytes = IoUtils.readBytes(file);
            resourceEditor.setLogo(bytes);
            logoBytes = bytes;
        } catch (Exception e) {
            // Shows the exception's message, or its toString when the message is null.
            String reason = e.getMessage() != null ? e.getMessage() : e.toString();
            errorReporter.showError(this, reason);
        }
    }

    public void onDetached() {
    }

    public void onSuccess(WebServiceSaver source, WebServiceDescriptor descriptor) {
        // Step one succeeded, so the saved descriptor goes into the account context. The
        // webServiceDescriptor field still holds the one read at initialize.
        settingsProvider.setWebServiceDescriptor(descriptor);
        // Step two is built from the panels' current values at this moment and then started.
        ManagementWebServerConfiguration configuration = buildManagementConfiguration();
        managementPanel.start(this, managementService, configuration);
    }

    public void onFailure(WebServiceSaver source) {
        // A failed first step ends the chain, and the other two operations never start.
        parent.onSaveFailed(this);
    }

    public void done(WebServerConfigOperation operation, ManagementWebServerConfiguration configuration) {
        // Step two succeeded: store the management configuration, then start the self-registration
        // step.
        settingsProvider.setManagementWebServerConfiguration(configuration);
        SelfRegistrationServiceDescriptor descriptor = buildRegistrationDescriptor();
        registrationPanel.start(this, managementService, descriptor);
    }

    public void cancelled(WebServerConfigOperation operation) {
        // Reports a failed save, although the web service descriptor from step one is already
        // stored in the account context.
        parent.onSaveFailed(this);
    }

    public void done(SetRegistrationConfigOperation operation, SelfRegistrationServiceDescriptor descriptor) {
        settingsProvider.setSelfRegistrationServiceDescriptor(descriptor);
        // Last step of the chain, and the only place that reports a successful save.
        parent.onSaved(this);
    }

    public void cancelled(SetRegistrationConfigOperation operation) {
        parent.onSaveFailed(this);
    }

    private void loadDescriptors() {
        webServiceDescriptor = settingsProvider.getWebServiceDescriptor();
        // The map is created fresh before loadResources fills it, so calling initialize again
        // drops bundles added earlier.
        resourceProperties = new HashMap<String, TaggedProperties>();
        selfRegistrationDescriptor = settingsProvider.getSelfRegistrationServiceDescriptor();
        loadResources();
    }

    private void loadResources() {
        for (TaggedProperties properties : webServiceDescriptor.getResources()) {
            resourceProperties.put(properties.getDisplayName(), new TaggedProperties(properties));
        }
    }

    private void populateViews() {
        populateServerSettings();
        populateAs2Settings();
        populateUiSettings();
        populateResourceSettings();
    }

    private void populateServerSettings() {
        generalSettings.setListener(this);
        WebConfiguration configuration = webServiceDescriptor.getConfiguration();
        ManagementWebServerConfiguration managementConfiguration = settingsProvider.getManagementWebServerConfiguration();
        // The same server address list feeds all four address choosers, for web and management
        // HTTP and HTTPS.
        generalSettings.setHttpEnabled(configuration.getHttpEnabled());
        generalSettings.setHttpAddresses(settingsProvider.getServerInfo().getInetAddresses());
        generalSettings.setHttpAddress(configuration.getHttpAddress());
        generalSettings.setHttpPort(configuration.getHttpPort());
        generalSettings.setHttpsEnabled(configuration.getHttpsEnabled());
        generalSettings.setHttpsAddresses(settingsProvider.getServerInfo().getInetAddresses());
        generalSettings.setHttpsAddress(configuration.getHttpsAddress());
        generalSettings.setHttpsPort(configuration.getHttpsPort());
        generalSettings.setManagementHttpAddresses(settingsProvider.getServerInfo().getInetAddresses());
        generalSettings.setManagementHttpHost(managementConfiguration.getHttpHost());
        generalSettings.setManagementHttpPort(managementConfiguration.getHttpPort());
        generalSettings.setManagementHttpEnabled(managementConfiguration.isHttpEnabled());
        generalSettings.setManagementHttpsAddresses(settingsProvider.getServerInfo().getInetAddresses());
        generalSettings.setManagementHttpsHost(managementConfiguration.getHttpsHost());
        generalSettings.setManagementHttpsPort(managementConfiguration.getHttpsPort());
        generalSettings.setManagementHttpsEnabled(managementConfiguration.isHttpsEnabled());
        generalSettings.setKeyAliases(getKeyAliases());
        generalSettings.setKeyAlias(configuration.getKeyAlias());
        generalSettings.setClientCertificateRequired(configuration.isClientCertificateRequired());
        generalSettings.setSslRenegotiationAllowed(configuration.isSslRenegotiationAllowed());
        // Cipher and protocol fields are seeded from the web configuration rather than the
        // management one, yet both configurations are saved from them.
        excludedCiphers = configuration.getExcludedCiphers();
        enabledProtocols = configuration.getEnabledSslProtocols();
    }

    private void populateAs2Settings() {
        as2Settings.setListener(this);
        // Both key pickers list the same server key pair aliases.
        String[] serverAliases = settingsProvider.getKeys().getServerKeyPairs().getAliases();
        as2Settings.setDecryptionKeyAliases(serverAliases);
        as2Settings.setReceiptSigningKeyAliases(serverAliases);
        AS2ServiceConfiguration conf = webServiceDescriptor.getAs2ServiceConfiguration();
        as2Settings.setAs2Enabled(conf.isEnabled());
        // An alias is selected only when the provider is a ServerKeyProvider; any other provider,
        // or null, leaves the picker without a selection.
        if (conf.getDecryptionKeyProvider() instanceof ServerKeyProvider) {
            ServerKeyProvider provider = (ServerKeyProvider) conf.getDecryptionKeyProvider();
            String alias = provider.getKeyAlias();
            as2Settings.setDecryptionKeyAlias(alias);
        }
        if (conf.getReceiptSigningKeyProvider() instanceof ServerKeyProvider) {
            ServerKeyProvider provider = (ServerKeyProvider) conf.getReceiptSigningKeyProvider();
            String alias = provider.getKeyAlias();
            as2Settings.setReceiptSigningKeyAlias(alias);
            // The algorithm list is narrowed to the signing key's algorithms before the stored
            // algorithm is selected from it.
            loadKeyAlgorithms(alias);
            SignatureAlgorithm algorithm = SignatureAlgorithm.forName(conf.getReceiptSignatureAlgorithm());
            as2Settings.setReceiptSignatureAlgorithm(algorithm);
        } else {
            // Without a server signing key, every SignatureAlgorithm is offered and none is
            // selected.
            as2Settings.setReceiptSignatureAlgorithms(SignatureAlgorithm.values());
        }
        as2Settings.setMessageEncryptionRequired(conf.isMessageEncryptionRequired());
        as2Settings.setMessageSignatureRequired(conf.isMessageSignatureRequired());
        as2Settings.setMessageWithoutFilenameAllowed(conf.isMessageWithoutFilenameAllowed());
        as2Settings.setOverwriteExistingFileAllowed(conf.isOverwriteExistingFileAllowed());
        as2Settings.setUploadDirectory(conf.getUploadDirectory());
        as2Settings.setReceiptText(conf.getReceiptText());
    }

    private void populateUiSettings() {
        WebConfiguration conf = webServiceDescriptor.getConfiguration();
        uiSettings.setServerName(conf.getServerName());
        uiSettings.setHttpSessionTtlMillis(conf.getHttpSessionTtlMillis());
        uiSettings.setRedirectHttp(conf.getRedirectHttp());
        uiSettings.setIncludeServerPort(conf.isIncludeServerPort());
        uiSettings.setUserInterfaces(NamedEntry.values());
        // Two stored codes combine into one NamedEntry; buildWebConfiguration splits it back into
        // code and defaultCode.
        NamedEntry entry = NamedEntry.typeFor(conf.getUserInterface(), conf.getDefaultUserInterface());
        uiSettings.setUserInterface(entry);
        uiSettings.setDefaultDomain(conf.getDefaultDomain());
        // The panel works with a hidden flag that is the negation of stored domain visibility, and
        // buildWebConfiguration negates it back.
        uiSettings.setDomainHidden(!conf.getDomainVisible());
        uiSettings.setDomainDropdown(conf.getDomainDropdown());
        uiSettings.setLostPasswordEnabled(conf.getLostPasswordEnabled());
        uiSettings.setCaptchaRequired(conf.getCaptchaRequired());
        // These three options come from the self-registration descriptor and are saved by the
        // third step of the chain.
        uiSettings.setShowRegistrationLink(selfRegistrationDescriptor.getShowRegistrationLink());
        uiSettings.setUseEmailAddressAsLogin(selfRegistrationDescriptor.getUseEmailAddressAsLogin());
        uiSettings.setRegistrationCaptchaRequired(selfRegistrationDescriptor.getCaptchaRequired());
    }

    private void populateResourceSettings() {
        resourceEditor.setListener(this);
        // Shows the stored logo, while logoBytes stays null until a new one is picked.
        resourceEditor.setLogo(webServiceDescriptor.logo());
        resourceEditor.setResources(resourceProperties.values());
    }

    private String[] getKeyAliases() {
        return settingsProvider.getKeys().getServerKeyPairs().getAliases();
    }

    private void validateHttp() throws HttpAddressMissingException {
        // An address is required only when HTTP is enabled, so HTTP disabled with an empty address
        // passes.
        if (generalSettings.isHttpEnabled() && generalSettings.getHttpAddress().isEmpty()) {
            throw new HttpAddressMissingException(null);
        }
    }

    private void validateHttps() throws HttpsAddressMissingException {
        if (generalSettings.isHttpsEnabled() && generalSettings.getHttpsAddress().isEmpty()) {
            throw new HttpsAddressMissingException(null);
        }
    }

    private void validateDomain() throws DefaultDomainMissingException {
        // A default domain is required only when the domain is hidden, so a visible domain with an
        // empty default passes.
        if (uiSettings.isDomainHidden() && uiSettings.getDefaultDomain().isEmpty()) {
            throw new DefaultDomainMissingException(null);
        }
    }

    private void validateAs2Path() throws InvalidUploadDirectoryException {
        String uploadDirectory = as2Settings.getUploadDirectory();
        // With AS2 enabled, the upload directory must be non-empty and start with a slash: "/in"
        // passes, while "in" and "" fail. With AS2 disabled, any value passes.
        if (as2Settings.isAs2Enabled() && (uploadDirectory.isEmpty() || !uploadDirectory.startsWith("/"))) { //$NON-NLS-1$
            throw new InvalidUploadDirectoryException(null);
        }
    }

    private WebServiceDescriptor buildWebServiceDescriptor() {
        WebConfiguration configuration = buildWebConfiguration();
        // Bundles are sent in the map's iteration order, which HashMap does not fix.
        Collection<TaggedProperties> bundleProperties = resourceProperties.values();
        AS2ServiceConfiguration as2Configuration = buildAs2Configuration();
        return new WebServiceDescriptor(configuration,
                bundleProperties.toArray(new TaggedProperties[bundleProperties.size()]),
                (logoBytes != null ? logoBytes : webServiceDescriptor.logo()),
                as2Configuration);
    }

    private WebConfiguration buildWebConfiguration() {
        // Arguments must follow WebConfiguration's parameter order. Domain visibility is the
        // negated hidden flag, and the interface entry splits into code and defaultCode.
        NamedEntry entry = uiSettings.getUserInterface();
        return new WebConfiguration(
                generalSettings.isHttpEnabled(), generalSettings.getHttpAddress(), generalSettings.getHttpPort(),
                generalSettings.isHttpsEnabled(), generalSettings.getHttpsAddress(), generalSettings.getHttpsPort(),
                generalSettings.getKeyAlias(), excludedCiphers, enabledProtocols,
                uiSettings.getServerName(), uiSettings.getHttpSessionTtlMillis(), !uiSettings.isDomainHidden(),
                uiSettings.getDomainDropdown(), uiSettings.getDefaultDomain(), generalSettings.isClientCertificateRequired(),
                uiSettings.getLostPasswordEnabled(), uiSettings.getCaptchaRequired(), entry.code,
                entry.defaultCode, generalSettings.isSslRenegotiationAllowed(), uiSettings.getRedirectHttp(),
                uiSettings.isIncludeServerPort());
    }

    private ManagementWebServerConfiguration buildManagementConfiguration() {
        // Uses the same key alias, cipher exclusions, protocols, client certificate and
        // renegotiation flags, and HTTP redirect as the web configuration, so both servers receive
        // matching SSL settings.
        return new ManagementWebServerConfiguration(generalSettings.getManagementHttpHost(), generalSettings.getManagementHttpPort(),
                generalSettings.isManagementHttpEnabled(), generalSettings.getManagementHttpsHost(), generalSettings.getManagementHttpsPort(),
                generalSettings.isManagementHttpsEnabled(), generalSettings.getKeyAlias(), excludedCiphers,
                enabledProtocols, generalSettings.isClientCertificateRequired(), generalSettings.isSslRenegotiationAllowed(),
                uiSettings.getRedirectHttp());
    }

    private SelfRegistrationServiceDescriptor buildRegistrationDescriptor() {
        return new SelfRegistrationServiceDescriptor(
                uiSettings.getShowRegistrationLink(), uiSettings.getUseEmailAddressAsLogin(),
                uiSettings.getRegistrationCaptchaRequired());
    }


    private AS2ServiceConfiguration buildAs2Configuration() {
        // A null alias gives a null key provider. The selected signature algorithm must be
        // non-null here, because its name field is read.
        return new AS2ServiceConfiguration(
                as2Settings.isAs2Enabled(),
                as2Settings.getDecryptionKeyAlias() != null ? new ServerKeyProvider(as2Settings.getDecryptionKeyAlias()) : null,
                (as2Settings.getReceiptSigningKeyAlias() != null ? new ServerKeyProvider(as2Settings.getReceiptSigningKeyAlias()) : null),
                as2Settings.getReceiptSignatureAlgorithm().name,
                as2Settings.isMessageEncryptionRequired(),
                as2Settings.isMessageSignatureRequired(),
                as2Settings.isMessageWithoutFilenameAllowed(),
                as2Settings.isOverwriteExistingFileAllowed(),
                as2Settings.getUploadDirectory(),
                as2Settings.getReceiptText());
    }

    private Locale[] findUnusedLocales() {
        List<Locale> systemLocales = CollectionUtils2.linkedListOf(Locale.getAvailableLocales());
        // The TreeSet compares by display language, and add keeps the first equal element. So
        // locales sharing a language, such as two regional variants, collapse to the one that
        // comes first in the available list.
        Set<Locale> locales = new TreeSet<Locale>(new LocaleNameComparator());
        for (Locale locale : systemLocales) {
            if (!resourceProperties.containsKey(locale.getDisplayLanguage())) {
                locales.add(locale);
            }
        }
        return locales.toArray(new Locale[locales.size()]);
    }

    private void loadKeyAlgorithms(String alias) {
        // A null alias, or an alias with no key pair, leaves the offered algorithms as they were;
        // otherwise the list becomes the algorithms valid for the private key's algorithm name.
        if (alias == null) {
            return;
        }
        KeyPairRecord keyPair = settingsProvider.getKeys().getServerKeyPairs().get(alias);
        if (keyPair != null) {
            SignatureAlgorithm[] algorithms =
                    SignatureAlgorithm.algorithmsOf(keyPair.getPrivate().getAlgorithm());
            as2Settings.setReceiptSignatureAlgorithms(algorithms);
        }
    }
}
