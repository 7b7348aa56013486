/*
 * Drives the edit form for an existing AFTP reverse proxy: initialize copies a descriptor into the
 * form held by the context, and the form's browse, test, save and cancel events come back here.
 * Test and save both validate the fields and build a fresh descriptor from them. A test goes to
 * the tester, possibly after a credentials prompt whose answers are written onto the stored
 * descriptor, and a save goes to the store operation. A successful store or a cancel hides the
 * form, clears the per-edit state and reports to the parent dialog, so initialize must run again
 * before the next edit.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies.aftp;

import com.elrorio.inet.mft.AftpReverseProxyDescriptor;
import com.elrorio.inet.mft.FileKeyProvider;
import com.elrorio.inet.mft.RemoteDirectory;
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

public class AftpReverseProxyController implements ReverseProxyPresenter, AftpReverseProxyListener,
        AftpDialogListener, CredentialsListener, ResourceDescriptorListener, ResourceEditorListener {

    /**
     * Every security mode constant is offered to the form as its choices, together with keyUsage's
     * boolean per mode.
     */
    private static final AftpReverseProxyDescriptor.SecurityMode[] securityModes = AftpReverseProxyDescriptor.SecurityMode.values();
    private static final Map<AftpReverseProxyDescriptor.SecurityMode, Boolean> keyUsage = AftpReverseProxyDescriptor.KEY_USAGE;
    
    /**
     * Holds the form's state and widgets; create builds the other collaborators on its component.
     */
    private final AftpReverseProxyContext session;
    private final AftpReverseProxyView view;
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
    private AftpReverseProxyDescriptor descriptor;

    /**
     * The context is built first because the view, credentials dialog, tester and store operation
     * are all created on its component.
     */
    public static AftpReverseProxyController create(Component parent, ClipboardContextMenu contextMenu) {
        AftpReverseProxyContext session = new AftpReverseProxyContext(parent, contextMenu);
        return new AftpReverseProxyController(
                session,
                new AftpReverseProxyView(session.getComponent()),
                new CredentialsDialog(session.getComponent(), contextMenu),
                ReverseProxyTester.create(session.getComponent()),
                StoreReverseProxyOperation.create(session.getComponent()));
    }

    public AftpReverseProxyController(
            AftpReverseProxyContext session,
            AftpReverseProxyView view,
            CredentialsDialog credentials,
            ReverseProxyTester tester,
            StoreReverseProxyOperation updater
    ) {
        // Each collaborator is required and is rejected through Checks.requireNonNull if null.
        Checks.requireNonNull(session);
        this.session = session;

        Checks.requireNonNull(view);
        this.view = view;

        Checks.requireNonNull(credentials);
        this.credentials = credentials;

        Checks.requireNonNull(tester);
        this.tester = tester;

        Checks.requireNonNull(updater);
        this.updater = updater;
    }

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
        // Throws ClassCastException if the resource is not an AftpReverseProxyDescriptor, after
        // the fields above are already set.
        this.descriptor = (AftpReverseProxyDescriptor) resource;

        // Order matters: the choices are loaded, leftovers from a previous edit are cleared, and
        // the descriptor's values are filled in; only then is the controller registered for the
        // form's events.
        session.setSecurityModes(securityModes, keyUsage);
        session.clearFields();
        populateFields();
        session.addListener(this);
    }

    @Override
    public void onKeyFileBrowse(AftpReverseProxyContext context) {
        view.selectKeyFile(this);
    }

    @Override
    public void onDirectoryBrowse(AftpReverseProxyContext context) {
        view.selectLogDirectory(this);
    }

    @Override
    public void onTestConnection(AftpReverseProxyContext context) {
        try {
            // Validation runs before building, so an empty name or an empty log directory never
            // reaches the tester; the first failure is the one shown.
            validate();
            AftpReverseProxyDescriptor descriptor = buildDescriptor();
            // A test always uses the null remote directory, whatever the name-directory checkbox
            // says.
            descriptor.setRemoteDirectory(RemoteDirectory.NULL_DIRECTORY);

            // With credentials in use, the built copy is kept in the field because
            // credentialsAccepted adds the username and password to it and tests it from there.
            if (descriptor.getUsingCredentials()) {
                this.descriptor = descriptor;
                credentials.show();
                credentials.addListener(this);
                // When FLAG is zero, the method stops after opening the prompt and leaves the test
                // to credentialsAccepted; otherwise it also tests right away below.
                if (AftpReverseProxyContext.FLAG == 0) {
                    return;
                }
            }

            tester.testProxy(this, managementService, descriptor);
        } catch (EmptyNameException e) {
            view.showEmptyNameError(this);
        } catch (EmptyPathException e) {
            view.showEmptyPathError(this);
        }
    }

    @Override
    public void onSave(AftpReverseProxyContext context) {
        try {
            validate();
            AftpReverseProxyDescriptor descriptor = buildDescriptor();
            // The outcome comes back through this controller's onSucceeded and onFinished
            // callbacks, which take the store operation as sender.
            updater.execute(this, managementService, domainName, descriptor);
        } catch (EmptyNameException e) {
            view.showEmptyNameError(this);
        } catch (EmptyPathException e) {
            view.showEmptyPathError(this);
        }
    }

    @Override
    public void onCancel(AftpReverseProxyContext context) {
        // reset leaves parent set, so the parent can still be told after the per-edit state is
        // gone.
        session.hide();
        reset();
        parent.onCancel(this);
    }

    @Override
    public void onShow(){
        // no-op
    }

    @Override
    public void setKeyFile(String selected) {
        session.setKeyFile(selected);
    }

    @Override
    public void onClose() {
        // no-op
    }

    @Override
    public void setLogDirectory(String selected) {
        session.setLogDirectory(selected);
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
        // Shows the completion message for each finished test; the resource argument is not used.
        view.showCompleted(this);
    }

    @Override
    public void onCancel(ReverseProxyTester sender) {
        // no-op
    }

    @Override
    public void onSucceeded(StoreReverseProxyOperation sender, ResourceDescriptor resource) {
        // Same hide-reset-notify order as onCancel, but it passes the stored resource to the
        // parent.
        session.hide();
        reset();
        parent.onComplete(this, resource);
    }

    @Override
    public void onFinished(StoreReverseProxyOperation sender) {
        // no-op
    }

    /**
     * The key file and its password are filled only for a FileKeyProvider. For any other provider,
     * or none, those fields keep what clearFields left, which is why initialize clears first.
     */
    private void populateFields() {
        session.setName(descriptor.getName());
        session.setHost(descriptor.getHost());
        session.setPort(descriptor.getPort());
        session.setSecurityMode(descriptor.getSecurityMode());
        if (descriptor.getKeyProvider() instanceof FileKeyProvider) {
            FileKeyProvider provider = (FileKeyProvider) descriptor.getKeyProvider();
            session.setKeyFile(provider.getFile());
            session.setKeyFilePassword(provider.getFilePassword());
        }
        session.setTimeout(descriptor.getTimeoutMillis());
        session.setUsername(descriptor.getUsername());
        session.setPassword(descriptor.getPassword());
        // The box is ticked only for a NameDirectory; any other remote directory, null included,
        // leaves it unticked.
        session.setNameDirectory(descriptor.getRemoteDirectory() instanceof RemoteDirectory.NameDirectory);
        session.setLogDirectory(descriptor.getLogDirectory());
        session.setTimeToLive(descriptor.getTimeToLive());
    }

    /**
     * The first argument stays the stored descriptor's name and the rest come from the form. An
     * empty key file string gives no key provider, while "k.pem" gives a FileKeyProvider with the
     * form's key password; a null key file string would throw NullPointerException. The boolean
     * after the password is true only when the log directory is null, and the checkbox picks
     * NameDirectory or NullDirectory.
     */
    private AftpReverseProxyDescriptor buildDescriptor() {
        return new AftpReverseProxyDescriptor(
                descriptor.getName(),
                session.getName(),
                session.getHost(),
                session.getTimeout(),
                session.getUsername(),
                session.getLogDirectory(),
                session.getPassword(),
                session.getLogDirectory() == null,
                session.getKeyFile().length() > 0
                        ? new FileKeyProvider(session.getKeyFile(), session.getKeyFilePassword()) : null,
                session.isNameDirectory() ? new RemoteDirectory.NameDirectory() : new RemoteDirectory.NullDirectory(),
                session.getPort(),
                session.getTimeToLive());
    }

    /**
     * The name is checked first, so a form with both problems reports only the empty name.
     */
    private void validate() throws EmptyNameException, EmptyPathException {
        validateName();
        validateOptionalField();
    }

    private void validateName() throws EmptyNameException {
        String name = session.getName();
        // Only the empty string fails; a name made of spaces passes, and a null name would throw
        // NullPointerException.
        if (name.length() == 0) {
            throw new EmptyNameException(null);
        }
    }

    private void validateOptionalField() throws EmptyPathException {
        String field = session.getLogDirectory();
        // Null means no log directory and is allowed. Only an empty string fails: null passes, ""
        // throws, and "logs" passes.
        if ((field != null) && (field.length() == 0)) {
            throw new EmptyPathException(null);
        }
    }

    /**
     * Leaves parent set; the next initialize must supply the service, domain and descriptor again
     * before a test or save can work.
     */
    private void reset() {
        session.clearFields();
        managementService = null;
        domainName = null;
        descriptor = null;
    }
}
