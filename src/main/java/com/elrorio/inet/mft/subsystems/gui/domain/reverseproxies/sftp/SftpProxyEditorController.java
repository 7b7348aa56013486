/*
 * Edits an existing SFTP reverse proxy. edit loads a descriptor into the form, and the dialog's
 * buttons then call back into this controller. Test and save first check the host and log path and
 * build a fresh descriptor from the form. Test then goes straight to the tester, or passes through
 * the credentials dialog first. Save goes to the store operation, whose onSucceeded hides and
 * clears the form and reports the result. The fields set by edit (listener, service, domain,
 * descriptor) are shared state between these steps, so edit must run before any button callback.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies.sftp;

import com.elrorio.inet.mft.FileKeyProvider;
import com.elrorio.inet.mft.RemoteDirectory;
import com.elrorio.inet.mft.resources.RemoteResourceDescriptor;
import com.elrorio.inet.mft.resources.SftpResourceDescriptor;
import com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies.CredentialsDialog;
import com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies.CredentialsListener;
import com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies.CredentialsPanel;
import com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies.ResourceDialog;
import com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies.ResourceEditor;
import com.elrorio.inet.mft.subsystems.gui.operation.ResourceDescriptorListener;
import com.elrorio.inet.mft.subsystems.gui.operation.ResourceEditorListener;
import com.elrorio.inet.mft.subsystems.gui.operation.ReverseProxyTester;
import com.elrorio.inet.mft.subsystems.gui.operation.StoreReverseProxyOperation;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.util.Checks;
import com.elrorio.util.gui.clipboard.ClipboardContextMenu;
import com.elrorio.util.resources.ResourceDescriptor;

import java.awt.Component;

/**
 * Also implements the tester, store and credentials callbacks; the ones it does not need are left
 * as empty methods.
 */
public class SftpProxyEditorController implements ResourceEditor, SftpDialogListener, DomainTaskSettings, CredentialsListener, ResourceDescriptorListener, ResourceEditorListener {

    private final SftpProxyEditorView view;
    private final SftpNavigator navigator;
    private final CredentialsDialog credentials;
    private final ReverseProxyTester actionRunner;
    private final StoreReverseProxyOperation storeOperation;

    private ResourceDialog listener;
    private ManagementService managementService;
    private String domainName;
    private SftpResourceDescriptor descriptor;

    /**
     * Every collaborator is parented on the view's component, so the browse dialogs, the
     * credentials dialog and the operations all open over the editor.
     */
    public static SftpProxyEditorController create(Component parent, ClipboardContextMenu clipboardContextMenu) {
        SftpProxyEditorView view = new SftpProxyEditorView(parent, clipboardContextMenu);
        return new SftpProxyEditorController(
                view, new SftpNavigator(view.getComponent()), new CredentialsDialog(view.getComponent(), clipboardContextMenu),
                ReverseProxyTester.create(view.getComponent()), StoreReverseProxyOperation.create(view.getComponent())
        );
    }

    /**
     * Each collaborator is passed through Checks.notNull before it is stored.
     */
    public SftpProxyEditorController(SftpProxyEditorView view, SftpNavigator navigator, CredentialsDialog credentials, ReverseProxyTester actionRunner,
                                     StoreReverseProxyOperation storeOperation) {
        Checks.notNull(view);
        this.view = view;
        Checks.notNull(navigator);
        this.navigator = navigator;
        Checks.notNull(credentials);
        this.credentials = credentials;
        Checks.notNull(actionRunner);
        this.actionRunner = actionRunner;
        Checks.notNull(storeOperation);
        this.storeOperation = storeOperation;
    }

    /**
     * The descriptor is cast to SftpResourceDescriptor, so any other RemoteResourceDescriptor
     * subtype fails here with a ClassCastException. The form is cleared before it is populated so
     * that fields the descriptor does not set, such as the key file for a non-file key provider,
     * stay empty. This controller is registered as the view's listener last.
     */
    public void edit(ResourceDialog listener, ManagementService managementService, String domainName, RemoteResourceDescriptor descriptor) {
        Checks.notNull(listener);
        this.listener = listener;
        Checks.notNull(managementService);
        this.managementService = managementService;
        Checks.notNull((Object) domainName);
        this.domainName = domainName;
        Checks.notNull(descriptor);
        this.descriptor = (SftpResourceDescriptor) descriptor;

        view.clearForm();
        populateView();
        view.setListener(this);
    }

    public void onKeyFileBrowse(SftpProxyEditorView view) {
        navigator.selectKeyFile(this);
    }

    public void onDirectoryBrowse(SftpProxyEditorView view) {
        navigator.selectLogDirectory(this);
    }

    /**
     * The remote directory is forced to NULL_DIRECTORY for a test, whatever the form selects.
     */
    public void onTest(SftpProxyEditorView view) {
        try {
            validate();
            SftpResourceDescriptor descriptor = buildDescriptor();
            descriptor.setRemoteDirectory(RemoteDirectory.NULL_DIRECTORY);

            // When credentials are needed, the built descriptor replaces the stored one so that
            // credentialsAccepted can fill in the username and password before testing. The name
            // is kept, because buildDescriptor copied it from the old descriptor.
            if (descriptor.getUsingCredentials()) {
                this.descriptor = descriptor;
                credentials.open();
                credentials.setListener(this);
            } else {
                actionRunner.testProxy(this, managementService, descriptor);
            }

        } catch (EmptyHostException e) {
            navigator.showEmptyHostError(this);
        } catch (EmptyPathException e) {
            navigator.showEmptyPathError(this);
        }
    }

    /**
     * On success, the store operation calls back onSucceeded, and that callback closes the editor.
     */
    public void onSave(SftpProxyEditorView view) {
        try {
            validate();
            SftpResourceDescriptor descriptor = buildDescriptor();
            storeOperation.execute(this, managementService, domainName, descriptor);
        } catch (EmptyHostException e) {
            navigator.showEmptyHostError(this);
        } catch (EmptyPathException e) {
            navigator.showEmptyPathError(this);
        }
    }

    /**
     * The form and session state are reset before editCancelled is sent. The listener field itself
     * is kept.
     */
    public void onCancel(SftpProxyEditorView view) {
        this.view.hide();
        reset();
        listener.editCancelled(this);
    }

    public void onReady() {
        // do nothing;
    }

    public void setKeyFile(String keyFile) {
        view.setKeyFile(keyFile);
    }

    public void onConnecting() {
        // do nothing;
    }

    public void setLogDirectory(String path) {
        view.setLogDirectory(path);
    }

    public void onDisconnected() {
        // do nothing;
    }

    /**
     * Completes the credentials path started in onTest. It copies the entered username and
     * password onto the descriptor stored there, then runs the test.
     */
    public void credentialsAccepted(CredentialsPanel credentials) {
        this.credentials.close();
        descriptor.setUsername(this.credentials.getUsername());
        descriptor.setPassword(this.credentials.getPassword());
        actionRunner.testProxy(this, managementService, descriptor);
    }

    public void credentialsCancelled(CredentialsPanel credentials) {
        this.credentials.close();
    }

    public void onComplete(ReverseProxyTester caller, ResourceDescriptor descriptor) {
        navigator.showTestCompleted(this);
    }

    public void onCancel(ReverseProxyTester caller) {
        // do nothing.
    }

    /**
     * Reports the descriptor that the store operation returned, after the form and state have been
     * reset.
     */
    public void onSucceeded(StoreReverseProxyOperation caller, ResourceDescriptor descriptor) {
        view.hide();
        reset();
        listener.editCompleted(this, descriptor);
    }

    public void onFinished(StoreReverseProxyOperation caller) {
        // do nothing.
    }

    /**
     * The key file and its password are only filled in when the key provider is a FileKeyProvider.
     * For any other provider they are left as clearForm left them.
     */
    private void populateView() {
        view.setName(descriptor.getName());
        view.setHost(descriptor.getHost());
        view.setPort(descriptor.getPort());

        if (descriptor.getKeyProvider() instanceof FileKeyProvider) {
            FileKeyProvider keyProvider = (FileKeyProvider) descriptor.getKeyProvider();
            view.setKeyFile(keyProvider.getFile());
            view.setKeyFilePassword(keyProvider.getFilePassword());
        }

        view.setTimeout(descriptor.getTimeout());
        view.setUsername(descriptor.getUsername());
        view.setPassword(descriptor.getPassword());
        view.setUseAdaptiveConnection(descriptor.isUseAdaptiveConnection());
        view.setStartSubsystemReplyRequired(descriptor.isStartSubsystemReplyRequired());
        // The checkbox is set only when the stored remote directory is a NameDirectory.
        view.setNameDirectory(descriptor.getRemoteDirectory() instanceof RemoteDirectory.NameDirectory);
        view.setLogDirectory(descriptor.getLogDirectory());
        view.setTimeToLive(descriptor.getTimeToLive());
    }

    /**
     * The name comes from the descriptor being edited, not from the form, so editing cannot rename
     * a proxy. The sixth argument is true exactly when the form has no log directory (null). The
     * key provider is built only for a non-empty key file path; for example, "" gives null. The
     * key file must not be null, because length is called on it.
     */
    private SftpResourceDescriptor buildDescriptor() {
        return new SftpResourceDescriptor(descriptor.getName(), view.getHost(), view.getUsername(),
                view.getLogDirectory(), view.getPort(), view.getLogDirectory() == null, view.getPassword(),
                view.getKeyFile().length() > 0 ? new FileKeyProvider(view.getKeyFile(), view.getKeyFilePassword()) : null,
                view.isUseAdaptiveConnection(), view.isStartSubsystemReplyRequired(),
                view.isNameDirectory() ? new RemoteDirectory.NameDirectory() : new RemoteDirectory.NullDirectory(),
                view.getTimeout(), view.getTimeToLive()
        );
    }

    /**
     * The host is checked before the path, so a form with both problems reports only the empty
     * host.
     */
    private void validate() throws EmptyHostException, EmptyPathException {
        validateHost();
        validatePath();
    }

    private void validateHost() throws EmptyHostException {
        if (view.getHost().length() == 0) {
            throw new EmptyHostException(null);
        }
    }

    /**
     * A null path passes and means there is no log directory. Only an empty string is rejected;
     * for example, null passes and "" throws.
     */
    private void validatePath() throws EmptyPathException {
        String path = view.getLogDirectory();
        if (path != null && path.length() == 0) {
            throw new EmptyPathException(null);
        }
    }

    /**
     * Clears the form and the session fields set by edit. listener is not cleared.
     */
    private void reset() {
        view.clearForm();
        managementService = null;
        domainName = null;
        descriptor = null;
    }

}
