/*
 * Drives the edit form for an existing FTP reverse proxy: initialize copies a descriptor into the
 * view, and the view's browse, test, save and cancel events come back here, with messages and file
 * choosers shown through the dialogs helper. Test and save both validate the fields and build a
 * fresh descriptor from them. A test goes to the tester, possibly after a credentials prompt whose
 * answers are written onto the stored descriptor, and a save goes to the store operation. A
 * successful store or a cancel hides the view, clears the per-edit state and reports to the parent
 * dialog, so initialize must run again before the next edit.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies.ftp;

import com.elrorio.inet.mft.FileKeyProvider;
import com.elrorio.inet.mft.RemoteDirectory;
import com.elrorio.inet.mft.resources.FtpResourceDescriptor;
import com.elrorio.inet.mft.resources.RemoteResourceDescriptor;
import com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies.CredentialsDialog;
import com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies.CredentialsListener;
import com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies.CredentialsPanel;
import com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies.ReverseProxyDialog;
import com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies.ReverseProxyPresenter;
import com.elrorio.inet.mft.subsystems.gui.operation.ResourceDescriptorListener;
import com.elrorio.inet.mft.subsystems.gui.operation.ResourceEditorListener;
import com.elrorio.inet.mft.subsystems.gui.operation.ReverseProxyTester;
import com.elrorio.inet.mft.subsystems.gui.operation.StoreReverseProxyOperation;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.util.Checks;
import com.elrorio.util.gui.clipboard.ClipboardContextMenu;
import com.elrorio.util.resources.ResourceDescriptor;

import java.awt.Component;
import java.util.Map;

public class FtpReverseProxyController implements ReverseProxyPresenter, FtpReverseProxyListener,
        FtpDialogListener, CredentialsListener, ResourceDescriptorListener, ResourceEditorListener {

    /**
     * Every connection type name is offered to the view as its choices, together with keyUsage's
     * boolean per type.
     */
    private static final String[] allTypes = FtpResourceDescriptor.ALL_TYPES;
    private static final Map<String, Boolean> keyUsage = FtpResourceDescriptor.KEY_USAGE;

    private final FtpReverseProxyView view;
    /**
     * The view and its dialogs, credentials prompt, tester and store operation share the view's
     * component, as create shows.
     */
    private final FtpReverseProxyDialogs dialogs;
    private final CredentialsDialog credentials;
    private final ReverseProxyTester tester;
    private final StoreReverseProxyOperation updater;

    /**
     * Per-edit state set by initialize. reset clears all of it except parent, which onCancel and
     * onSucceeded still call after resetting.
     */
    private ReverseProxyDialog parent;
    private ManagementService managementService;
    private String domainName;
    /**
     * The descriptor being edited. onTestConnection replaces it with the freshly built copy when
     * credentials are in use, so credentialsAccepted can finish that copy.
     */
    private FtpResourceDescriptor descriptor;

    public static FtpReverseProxyController create(Component parent, ClipboardContextMenu contextMenu) {
        FtpReverseProxyView view = new FtpReverseProxyView(parent, contextMenu);
        return new FtpReverseProxyController(
                view,
                new FtpReverseProxyDialogs(view.getComponent()),
                new CredentialsDialog(view.getComponent(), contextMenu),
                ReverseProxyTester.create(view.getComponent()),
                StoreReverseProxyOperation.create(view.getComponent()));
    }

    public FtpReverseProxyController(
            FtpReverseProxyView view,
            FtpReverseProxyDialogs dialogs,
            CredentialsDialog credentials,
            ReverseProxyTester tester,
            StoreReverseProxyOperation updater
    ) {
        // Each collaborator is required and is rejected through Checks.requireNonNull if null.
        Checks.requireNonNull(view);
        this.view = view;

        Checks.requireNonNull(dialogs);
        this.dialogs = dialogs;

        Checks.requireNonNull(credentials);
        this.credentials = credentials;

        Checks.requireNonNull(tester);
        this.tester = tester;

        Checks.requireNonNull(updater);
        this.updater = updater;
    }

    @Override
    public void initialize(
            ReverseProxyDialog parent,
            ManagementService service,
            String domainName,
            RemoteResourceDescriptor resource) {
        Checks.requireNonNull(parent);
        this.parent = parent;

        Checks.requireNonNull(service);
        this.managementService = service;

        // The cast makes overload resolution treat the domain name as a plain Object.
        Checks.requireNonNull((Object) domainName);
        this.domainName = domainName;

        Checks.requireNonNull(resource);
        // Throws ClassCastException if the resource is not an FtpResourceDescriptor, after the
        // fields above are already set.
        this.descriptor = (FtpResourceDescriptor) resource;

        // The types are loaded, leftovers from a previous edit are cleared, and the descriptor's
        // values are filled in; only then is the controller registered for the view's events.
        view.setTypes(allTypes, keyUsage);
        view.clearFields();
        populateFields();
        view.addListener(this);
    }

    @Override
    public void onKeyFileBrowse(FtpReverseProxyView view) {
        dialogs.selectKeyFile(this);
    }

    @Override
    public void onDirectoryBrowse(FtpReverseProxyView view) {
        dialogs.selectLogDirectory(this);
    }

    @Override
    public void onTestConnection(FtpReverseProxyView view) {
        try {
            // An empty name or an empty log directory stops the test here; the first failing check
            // decides the message.
            validate();
            FtpResourceDescriptor descriptor = buildDescriptor();
            // A test always uses the null remote directory, whatever the name-directory checkbox
            // says.
            descriptor.setRemoteDirectory(RemoteDirectory.NULL_DIRECTORY);

            // With credentials in use, the built copy is kept in the field because
            // credentialsAccepted adds the username and password to it and tests it from there.
            if (descriptor.getUsingCredentials()) {
                this.descriptor = descriptor;
                credentials.show();
                credentials.addListener(this);
                // When FLAG is false, the method stops after opening the prompt and leaves the
                // test to credentialsAccepted; otherwise it also tests right away below.
                if (!FtpReverseProxyView.FLAG) {
                    return;
                }
            }

            tester.testProxy(this, managementService, descriptor);
        } catch (MissingNameException e) {
            dialogs.showMissingValueError(this);
        } catch (InvalidOptionalFieldException e) {
            dialogs.showInvalidValueError(this);
        }
    }

    @Override
    public void onSave(FtpReverseProxyView view) {
        try {
            validate();
            FtpResourceDescriptor descriptor = buildDescriptor();
            // The outcome comes back through this controller's onSucceeded and onFinished
            // callbacks.
            updater.execute(this, managementService, domainName, descriptor);
        } catch (MissingNameException e) {
            dialogs.showMissingValueError(this);
        } catch (InvalidOptionalFieldException e) {
            dialogs.showInvalidValueError(this);
        }
    }

    @Override
    public void onCancel(FtpReverseProxyView view) {
        // The qualifier picks the field, because the parameter is also named view; reset leaves
        // parent set so it can still be told below.
        this.view.hide();
        reset();
        parent.onCancel(this);
    }

    @Override
    public void onShow(){
        // no-op
    }

    @Override
    public void setKeyFile(String selected) {
        view.setKeyFile(selected);
    }

    @Override
    public void onClose() {
        // no-op
    }

    @Override
    public void setLogDirectory(String selected) {
        view.setLogDirectory(selected);
    }

    @Override
    public void onDispose() {
        // no-op
    }

    @Override
    public void credentialsAccepted(CredentialsPanel dialog) {
        credentials.hide();
        // Writes the prompt's answers onto the descriptor that onTestConnection stored, then tests
        // that same object.
        descriptor.setUsername(credentials.getUsername());
        descriptor.setPassword(credentials.getPassword());
        tester.testProxy(this, managementService, descriptor);
    }

    @Override
    public void credentialsCancelled(CredentialsPanel dialog) {
        credentials.hide();
    }

    @Override
    public void onComplete(ReverseProxyTester sender, ResourceDescriptor resource) {
        dialogs.showCompleted(this);
    }

    @Override
    public void onCancel(ReverseProxyTester sender) {
        // no-op
    }

    @Override
    public void onSucceeded(StoreReverseProxyOperation sender, ResourceDescriptor resource) {
        // Same hide-reset-notify order as onCancel, but it passes the stored resource to the
        // parent.
        view.hide();
        reset();
        parent.onComplete(this, resource);
    }

    @Override
    public void onFinished(StoreReverseProxyOperation sender) {
        // no-op
    }

    private void populateFields() {
        view.setName(descriptor.getName());
        view.setHost(descriptor.getHost());
        view.setPort(descriptor.getPort());
        view.setConnectionType(descriptor.getConnectionType());
        // The key fields are filled only for a FileKeyProvider; otherwise they keep what
        // clearFields left, which is why initialize clears first.
        if (descriptor.getKeyProvider() instanceof FileKeyProvider) {
            FileKeyProvider provider = (FileKeyProvider) descriptor.getKeyProvider();
            view.setKeyFile(provider.getFile());
            view.setKeyFilePassword(provider.getFilePassword());
        }
        view.setTimeout(descriptor.getTimeout());
        view.setUsername(descriptor.getUsername());
        view.setPassword(descriptor.getPassword());
        view.setPassive(descriptor.getPassive());
        // The box is ticked only for a NameDirectory; any other value, null included, leaves it
        // unticked.
        view.setNameDirectory(descriptor.getRemoteDirectory() instanceof RemoteDirectory.NameDirectory);
        view.setLogDirectory(descriptor.getLogDirectory());
        view.setTimeToLive(descriptor.getTimeToLive());
    }

    /**
     * The name comes from the stored descriptor, while the view's name field is only validated. An
     * empty key file string gives no key provider, and a null one would throw
     * NullPointerException. The boolean after the passive flag is true only when the log directory
     * is null.
     */
    private FtpResourceDescriptor buildDescriptor() {
        return new FtpResourceDescriptor(
                descriptor.getName(),
                view.getHost(),
                view.getUsername(),
                view.getPassword(),
                view.getLogDirectory(),
                view.getTimeout(),
                view.isPassive(),
                view.getLogDirectory() == null,
                view.getPort(),
                view.getKeyFile().length() > 0
                    ? new FileKeyProvider(view.getKeyFile(), view.getKeyFilePassword()) : null,
                view.getConnectionType(),
                view.getTimeToLive(),
                view.isNameDirectory() ? new RemoteDirectory.NameDirectory() : new RemoteDirectory.NullDirectory());
    }

    private void validate() throws MissingNameException, InvalidOptionalFieldException {
        // The name is checked first, so a form with both problems reports only the missing name.
        validateName();
        validateOptionalField();
    }

    private void validateName() throws MissingNameException {
        String name = view.getName();
        // Only the empty string fails; spaces pass, and a null name would throw
        // NullPointerException.
        if (name.length() == 0) {
            throw new MissingNameException(null);
        }
    }

    private void validateOptionalField() throws InvalidOptionalFieldException {
        String field = view.getLogDirectory();
        // Null means no log directory and passes. Only "" fails, and "logs" passes.
        if ((field != null) && (field.length() == 0)) {
            throw new InvalidOptionalFieldException(null);
        }
    }

    /**
     * Leaves parent set; the next initialize must supply the service, domain and descriptor again.
     */
    private void reset() {
        view.clearFields();
        managementService = null;
        domainName = null;
        descriptor = null;
    }
}
