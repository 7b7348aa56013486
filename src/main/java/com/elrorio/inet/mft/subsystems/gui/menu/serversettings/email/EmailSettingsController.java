package com.elrorio.inet.mft.subsystems.gui.menu.serversettings.email;

import com.elrorio.inet.mft.EmailServiceDescriptor;
import com.elrorio.inet.mft.Keys;
import com.elrorio.inet.mft.management.common.EmailServiceConfiguration;
import com.elrorio.inet.mft.subsystems.gui.DomainHost;
import com.elrorio.inet.mft.subsystems.gui.menu.serversettings.SettingsPageHost;
import com.elrorio.inet.mft.subsystems.gui.menu.serversettings.SettingsPagePresenter;
import com.elrorio.inet.mft.subsystems.gui.operation.EmailServiceCallback;
import com.elrorio.inet.mft.subsystems.gui.operation.EmailServiceListener;
import com.elrorio.inet.mft.subsystems.gui.operation.SetEmailServiceConfigurationTask;
import com.elrorio.inet.mft.subsystems.gui.operation.TestEmailServerOperation;
import com.elrorio.inet.mft.subsystems.gui.variable.VariablePicker;
import com.elrorio.inet.mft.subsystems.gui.variable.VariableSelectionListener;
import com.elrorio.inet.mft.subsystems.gui.variable.VariablesDialog;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.util.Checks;
import com.elrorio.util.CollectionUtils2;
import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

import java.awt.Component;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;

public class EmailSettingsController implements SettingsPagePresenter, EmailServerPanelListener, EmailSettingsView, AddDomainListener, EditDomainListener,
        EmailEntryListener, PropertyValueListener, ConfirmationListener, VariableSelectionListener, TestMessageListener, EmailServiceListener, EmailServiceCallback {

    private ManagementService managementService;
    private com.elrorio.inet.mft.subsystems.gui.AccountContext serverPanel;
    private SettingsPageHost parentPanel;
    private final EmailServerPanel messages;
    private final PgpKeysPanel keys;
    private final EmailPropertiesPanel propertiesPanel;
    private final AdHocTransferPanel domainsPanel;
    private final PropertyValueDialog keyEditor;
    private final VariablePicker variables;
    private final String[] variableNames;
    private final AddDomainDialog addDomainDialog;
    private final DomainConnectionSettings editDomainDialog;
    private final ErrorReporter errorReporter;
    private final TestMessageDialog testSender;
    private final TestEmailServerOperation saveOperation;
    private final TestResultDialog reloadOperation;
    private final SetEmailServiceConfigurationTask testOperation;

    private static final String[] DEFAULT_VALUES = new String[] {
            decode("\u001b\u006e\u001c\u0041"),
            decode("\u0006\u0072\u001e"),
            decode("\u0001\u006d\u0001")};

    private EmailServiceDescriptor descriptor;
    private List<String> allowedDomains;
    private int editIndex;

    public static EmailSettingsController create(Component parentComponent,
                                                ClipboardContextMenu clipboard,
                                                EmailServerPanel messages,
                                                PgpKeysPanel keys,
                                                EmailPropertiesPanel propertiesTable,
                                                String[] variableNames,
                                                AdHocTransferPanel domainsPanel) {
        return new EmailSettingsController(
                messages,
                keys,
                propertiesTable,
                PropertyValueDialog.create(parentComponent, clipboard, variableNames),
                new VariablePicker(new VariablesDialog(parentComponent)),
                variableNames,
                domainsPanel,
                new AddDomainDialog(parentComponent, clipboard),
                new DomainConnectionSettings(parentComponent, clipboard),
                new ErrorReporter(parentComponent),
                new TestMessageDialog(parentComponent, clipboard),
                TestEmailServerOperation.create(parentComponent),
                new TestResultDialog(parentComponent),
                SetEmailServiceConfigurationTask.create(parentComponent)
        );
    }

    public EmailSettingsController(EmailServerPanel messages,
                                   PgpKeysPanel keys,
                                   EmailPropertiesPanel propertiesPanel,
                                   PropertyValueDialog keyEditor,
                                   VariablePicker variablePicker,
                                   String[] variableNames,
                                   AdHocTransferPanel domainsPanel,
                                   AddDomainDialog addDomainDialog,
                                   DomainConnectionSettings editDomainDialog,
                                   ErrorReporter errorReporter,
                                   TestMessageDialog testSender,
                                   TestEmailServerOperation saveOperation,
                                   TestResultDialog reloadOperation,
                                   SetEmailServiceConfigurationTask testOperation) {
        Checks.checkNotNull(messages);
        this.messages = messages;

        Checks.checkNotNull(keys);
        this.keys = keys;

        Checks.checkNotNull(propertiesPanel);
        this.propertiesPanel = propertiesPanel;

        Checks.checkNotNull(keyEditor);
        this.keyEditor = keyEditor;

        Checks.checkNotNull(variablePicker);
        this.variables = variablePicker;

        Checks.checkNotNull(variableNames);
        this.variableNames = variableNames;

        Checks.checkNotNull(domainsPanel);
        this.domainsPanel = domainsPanel;

        Checks.checkNotNull(addDomainDialog);
        this.addDomainDialog = addDomainDialog;

        Checks.checkNotNull(editDomainDialog);
        this.editDomainDialog = editDomainDialog;

        Checks.checkNotNull(errorReporter);
        this.errorReporter = errorReporter;

        Checks.checkNotNull(testSender);
        this.testSender = testSender;

        Checks.checkNotNull(saveOperation);
        this.saveOperation = saveOperation;

        Checks.checkNotNull(reloadOperation);
        this.reloadOperation = reloadOperation;

        Checks.checkNotNull(testOperation);
        this.testOperation = testOperation;
    }

    public void initialize(SettingsPageHost parentPanel,
                           ManagementService managementService,
                           DomainHost domainHost,
                           com.elrorio.inet.mft.subsystems.gui.AccountContext accountContext) {
        Checks.checkNotNull(parentPanel);
        this.parentPanel = parentPanel;

        Checks.checkNotNull(managementService);
        this.managementService = managementService;

        Checks.checkNotNull(accountContext);
        this.serverPanel = accountContext;

        loadDescriptor();
        loadFields();

        this.parentPanel.onInitialized(this);
    }

    public void validate() {
        try {
            validateHost();
            validateUsername();

            parentPanel.onValidationSucceeded(this);
        } catch (MissingHostException e) {
            errorReporter.showMissingHostError(this);
            parentPanel.onValidationFailed(this);
        } catch (MissingPasswordException e) {
            errorReporter.showMissingPasswordError(this);
            parentPanel.onValidationFailed(this);
        }
    }

    public void save() {
        EmailServiceDescriptor descriptor = buildDescriptor();
        testOperation.execute(this, managementService, descriptor);
    }

    public void cancel() {
        parentPanel.onCancelled(this);
    }

    public void onSettingsChanged(EmailServerPanel panel) {
        errorReporter.notifySettingsChanged(this);
    }

    public void saveSettings(EmailServerPanel panel) {
        try {
            validateHost();
            validateUsername();

            testSender.clear();
            testSender.show(this);
        } catch (MissingHostException e) {
            errorReporter.showMissingHostError(this);
            parentPanel.onValidationFailed(this);
        } catch (MissingPasswordException e) {
            errorReporter.showMissingPasswordError(this);
            parentPanel.onValidationFailed(this);
        }
    }

    public void reset() {
        addDomainDialog.clear();
        addDomainDialog.show(this);
    }

    public void setValue(String value, int index) {
        editIndex = index;
        editDomainDialog.setDomain(value);
        editDomainDialog.show(this);
    }

    public void addItem(String item) {
        errorReporter.confirmRemoval(this, item);
    }

    public void addDomain(AddDomainDialog panel) {
        try {
            validateNewDomain();
            addDomainDialog.close();

            allowedDomains.add(addDomainDialog.getDomain());

            domainsPanel.setDomains(allowedDomains);
        } catch (EmptyEntryException e) {
            errorReporter.showEmptyDomainError(this);
        } catch (DuplicateEntryException e) {
            errorReporter.showDuplicateDomainError(this, addDomainDialog.getDomain());
        }
    }

    public void cancelAddDomain(AddDomainDialog panel) {
        addDomainDialog.close();
    }

    public void updateDomain(DomainConnectionSettings panel) {
        try {
            validateEditedDomain();
            editDomainDialog.close();

            allowedDomains.set(editIndex, editDomainDialog.getDomain());

            domainsPanel.setDomains(allowedDomains);
        } catch (EmptyEntryException e) {
            errorReporter.showEmptyDomainError(this);
        } catch (DuplicateEntryException e) {
            errorReporter.showDuplicateDomainError(this, editDomainDialog.getDomain());
        }
    }

    public void cancelEditDomain(DomainConnectionSettings panel) {
        editDomainDialog.close();
    }

    public void updateEntry(EmailPropertiesPanel panel, String key) {
        keyEditor.edit(this, key);
    }

    public void removeEntry(EmailPropertiesPanel panel) {
        variables.show(this, variableNames);
    }

    public void onPropertyValueChanged(PropertyValueDialog panel, String newValue) {
        propertiesPanel.setSelectedValue(newValue);
    }

    public void onDefaultsLoaded(PropertyValueDialog panel) {

    }

    public void onStringChanged(String source) {
        messages.setDebugFile(source);
    }

    public void onCancel() {

    }

    public void onClose() {

    }

    public void removeDomain(String domain) {
        allowedDomains.remove(domain);
        domainsPanel.setDomains(allowedDomains);
    }

    public void onLoad() {

    }

    public void onVariableSelected(VariablePicker source, String newName) {
        String updatedKey = String.format(VARIABLE_REFERENCE_FORMAT, newName);
        propertiesPanel.insertVariable(updatedKey);
    }

    public void onSelectionCancelled(VariablePicker source) {

    }

    public void onSuccess(SetEmailServiceConfigurationTask operation, EmailServiceDescriptor descriptor) {
        serverPanel.setEmailServiceDescriptor(descriptor);
        parentPanel.onSaved(this);
    }

    public void onCancel(SetEmailServiceConfigurationTask operation) {
        parentPanel.onSaveFailed(this);
    }

    public void runSendTest(TestMessageDialog panel) {
        try {
            validateTestRecipient();
            testSender.close();

            EmailServiceDescriptor descriptor = buildDescriptor();
            saveOperation.start(this, managementService, descriptor, testSender.getRecipient());
        } catch (MissingFromAddressException e) {
            errorReporter.showMissingRecipientError(this);
        }
    }

    public void onSendCancelled(TestMessageDialog panel) {
        testSender.close();
    }

    public void onComplete(TestEmailServerOperation operation, EmailServiceDescriptor descriptor) {
        reloadOperation.showSuccess();
    }

    public void onCancel(TestEmailServerOperation operation) {

    }

    private void loadDescriptor() {
        descriptor = serverPanel.getEmailServiceDescriptor();
    }

    private void loadFields() {
        loadServerFields();
        loadPropertyFields();
        loadDomainFields();
    }

    private void loadServerFields() {
        messages.setListener(this);

        EmailServiceConfiguration configuration = descriptor.getConfiguration();
        messages.setServiceEnabled(configuration.isEnabled());
        messages.setHost(configuration.getHost());
        messages.setPort(configuration.getPort());
        messages.setConnectionTypes(DEFAULT_VALUES);
        messages.setConnectionType(configuration.getConnectionType());
        messages.setUsername(configuration.getUsername());
        messages.setPassword(configuration.getPassword());
        messages.setDebugFile(configuration.getDebugFile());
        messages.setSender(configuration.getSender());
        messages.setReplyTo(configuration.getReplyTo());

        keys.setEncryptionKeyAliases(collectPgpAliases());
        keys.setEncryptionKeyAlias(configuration.getEncryptionKeyAlias());
        keys.setSigningKeyAliases(getSecretAliases2());
        keys.setSigningKeyAlias(configuration.getSigningKeyAlias());
    }

    private void loadPropertyFields() {
        propertiesPanel.setListener(this);
        propertiesPanel.setProperties(descriptor.getProperties());
    }

    private void loadDomainFields() {
        domainsPanel.setListener(this);

        EmailServiceConfiguration configuration = descriptor.getConfiguration();
        allowedDomains = new LinkedList<String>(configuration.getAllowedTopLevelDomains());
        domainsPanel.setAdHocTransferEnabled(configuration.isEnableAdHocTransfer());
        domainsPanel.setPasswordProtectionEnabled(configuration.isEnablePasswordProtection());
        domainsPanel.setPasswordProtectionType(configuration.getPasswordProtectionType());
        domainsPanel.setLinkExpiresRange(configuration.getLinkExpiresRange());
        domainsPanel.setMaxDownloadsDefault(configuration.getMaxDownloadsDefault());
        domainsPanel.setPublicContactRecipientsAllowed(configuration.isPublicContactRecipientsAllowed());
        domainsPanel.setTopLevelDomainRecipientsAllowed(configuration.isTopLevelDomainRecipientsAllowed());
        domainsPanel.setDomains(allowedDomains);
    }

    private EmailServiceDescriptor buildDescriptor() {
        EmailServiceConfiguration configuration = buildConfiguration();
        Properties properties = propertiesPanel.getProperties();
        return new EmailServiceDescriptor(configuration, properties);
    }

    private EmailServiceConfiguration buildConfiguration() {
        return new EmailServiceConfiguration(
                messages.getHost(),
                messages.getPort(),
                messages.getConnectionType(),
                messages.getUsername(),
                messages.getSender(),
                keys.getEncryptionKeyAlias(),
                keys.getSigningKeyAlias(),
                messages.getPassword(),
                messages.getReplyTo(),
                messages.getDebugFile(),
                domainsPanel.isAdHocTransferEnabled(),
                domainsPanel.isPasswordProtectionEnabled(),
                domainsPanel.getPasswordProtectionType(),
                domainsPanel.getLinkExpiresRange(),
                domainsPanel.getMaxDownloadsDefault(),
                domainsPanel.isPublicContactRecipientsAllowed(),
                domainsPanel.isTopLevelDomainRecipientsAllowed(),
                new LinkedList<String>(allowedDomains),
                messages.isServiceEnabled());
    }

    private String[] collectPgpAliases() {
        Keys accountKeys = serverPanel.getKeys();
        List<String> copy = CollectionUtils2.copyLinkedList(Arrays.asList(accountKeys.getPgpKeys().getPublicAliases()));
        copy.addAll(Arrays.asList(accountKeys.getPgpKeys().getSecretAliases()));
        return copy.toArray(new String[copy.size()]);
    }
    private String[] getSecretAliases2() {
        return serverPanel.getKeys().getPgpKeys().getSecretAliases();
    }

    private void validateHost() throws MissingHostException {
        String host = messages.getHost();
        if (messages.isServiceEnabled() && host.length() == 0) {
            throw new MissingHostException();
        }
    }

    private void validateUsername() throws MissingPasswordException {
        String password = messages.getPassword();
        if (messages.isServiceEnabled() && password.length() == 0) {
            throw new MissingPasswordException();
        }
    }

    private void validateTestRecipient() throws MissingFromAddressException {
        if (testSender.getRecipient().length() == 0) {
            throw new MissingFromAddressException();
        }
    }

    private void validateNewDomain() throws EmptyEntryException, DuplicateEntryException {
        String domain = addDomainDialog.getDomain();
        if (domain.length() == 0) {
            throw new EmptyEntryException();
        }

        if (allowedDomains.contains(domain)) {
            throw new DuplicateEntryException();
        }
    }

    private void validateEditedDomain() throws EmptyEntryException, DuplicateEntryException {
        String domain = editDomainDialog.getDomain();
        if (domain.length() == 0) {
            throw new EmptyEntryException();
        }

        for (int i = 0, n = allowedDomains.size(); i < n; i++) {
            if (allowedDomains.get(i).equals(domain) && i != editIndex) {
                throw new DuplicateEntryException();
            }
        }
    }

    private static final String VARIABLE_REFERENCE_FORMAT = decode("\u0071\u005a\u0077\u0077\u0046");

    // Strings are stored XOR-masked with a repeating five-value key;
    // single-character strings carry an extra mask on their only character.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x3b;
        }
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 85;
                    break;
                case 1:
                    key = 33;
                    break;
                case 2:
                    key = 82;
                    break;
                case 3:
                    key = 4;
                    break;
                default:
                    key = 59;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }
}
