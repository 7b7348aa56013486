/*
 * Handles the form for adding a new FTP reverse proxy: resourcesChanged hands it a callback and
 * the resources already defined, prepares the view and registers for its events. Save and test
 * check the name, its uniqueness, the host and the log directory in that order, build a descriptor
 * entirely from the form, and pass it to the callback as added or tested. The first failing check
 * is shown as a message instead. clearSelection drops the callback and the list, so a fresh
 * resourcesChanged must come before the next save or test.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies.ftp;

import com.elrorio.inet.mft.FileKeyProvider;
import com.elrorio.inet.mft.RemoteDirectory;
import com.elrorio.inet.mft.resources.FtpResourceDescriptor;
import com.elrorio.inet.mft.resources.RemoteResourceDescriptor;
import com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies.ResourceDialogListener;
import com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies.ResourceSelectionListener;
import com.elrorio.util.Checks;
import com.elrorio.util.resources.ResourceDescriptor;

import java.awt.Component;
import java.util.Collection;
import java.util.Map;

public class FtpReverseProxyPresenter implements ResourceSelectionListener,
        ResourceListListener, FtpDialogListener {

    private static final String[] allTypes = FtpResourceDescriptor.ALL_TYPES;
    /**
     * Default port per connection type, handed to the view together with the type list.
     */
    private static final Map<String, Integer> defaultPorts = FtpResourceDescriptor.DEFAULT_PORTS;
    private static final Map<String, Boolean> keyUsage = FtpResourceDescriptor.KEY_USAGE;

    private final ResourceListView view;
    private final FtpReverseProxyDialogs dialogs;

    /**
     * Both are set by resourcesChanged and cleared by clearSelection; onSave and onTestConnection
     * need them to be non-null.
     */
    private ResourceDialogListener callback;
    private Collection<ResourceDescriptor> existingResources;

    public static FtpReverseProxyPresenter create(Component parent, ResourceListView view) {
        return new FtpReverseProxyPresenter(view, new FtpReverseProxyDialogs(parent));
    }

    public FtpReverseProxyPresenter(ResourceListView view, FtpReverseProxyDialogs dialogs) {
        Checks.requireNonNull(view);
        this.view = view;

        Checks.requireNonNull(dialogs);
        this.dialogs = dialogs;
    }

    @Override
    public void resourcesChanged(ResourceDialogListener listener, Collection<ResourceDescriptor> resources) {
        Checks.requireNonNull(listener);
        this.callback = listener;
        Checks.requireNonNull(resources);
        this.existingResources = resources;

        view.setTypes(allTypes, defaultPorts, keyUsage);
        view.reset();
        view.addListener(this);
    }

    @Override
    public void clearSelection() {
        this.callback = null;
        this.existingResources = null;
    }

    @Override
    public void onKeyFileBrowse(ResourceListView view) {
        dialogs.selectKeyFile(this);
    }

    @Override
    public void onDirectoryBrowse(ResourceListView view) {
        dialogs.selectLogDirectory(this);
    }

    @Override
    public void onClose() {
        // no-op
    }

    @Override
    public void onDispose() {
        // no-op
    }

    @Override
    public void onHide() {
        // no-op
    }

    @Override
    public void onSave() {
        try {
            // Nothing reaches the callback unless every check passes; the catch that matches the
            // first failing check picks the message.
            validateAll();
            RemoteResourceDescriptor resource = buildDescriptor();
            callback.resourceAdded(this, resource);
        } catch (EmptyNameException e) {
            dialogs.showEmptyNameError(this);
        } catch (DuplicateNameException e) {
            // The duplicate message shows the name as typed.
            dialogs.showDuplicateNameError(this, view.getName());
        } catch (MissingHostException e) {
            dialogs.showMissingValueError(this);
        } catch (InvalidDirectoryException e) {
            dialogs.showInvalidValueError(this);
        }
    }

    @Override
    public void onShow() {
        // no-op
    }

    @Override
    public void onTestConnection() {
        try {
            validateAll();
            RemoteResourceDescriptor resource = buildDescriptor();
            // Tests use the null remote directory regardless of the checkbox, while a saved
            // resource keeps the checkbox's choice.
            resource.setRemoteDirectory(RemoteDirectory.NULL_DIRECTORY);
            callback.resourceTested(this, resource);
        } catch (EmptyNameException e) {
            dialogs.showEmptyNameError(this);
        } catch (DuplicateNameException e) {
            dialogs.showDuplicateNameError(this, view.getName());
        } catch (MissingHostException e) {
            dialogs.showMissingValueError(this);
        } catch (InvalidDirectoryException e) {
            dialogs.showInvalidValueError(this);
        }
    }

    @Override
    public void setKeyFile(String selected) {
        view.setKeyFile(selected);
    }

    @Override
    public void setLogDirectory(String selected) {
        view.setLogDirectory(selected);
    }

    private void validateAll() throws MissingHostException, DuplicateNameException,
            EmptyNameException, InvalidDirectoryException {
        // The order fixes which error shows when several apply: an empty name together with an
        // empty host reports only the empty name.
        validateName();
        validateHost();
        validateDirectory();
    }

    private void validateName() throws EmptyNameException, DuplicateNameException {
        String name = view.getName();
        if (name.length() == 0) {
            throw new EmptyNameException(null);
        }

        // When FLAG is true, the loop stops after the first existing resource, so only that one is
        // compared; when false, every resource is. Matching is exact and case-sensitive, so
        // "Proxy" does not clash with "proxy".
        boolean flag = FtpReverseProxyView.FLAG;
        for (ResourceDescriptor existing : existingResources) {
            if (existing.getName().equals(name)) {
                throw new DuplicateNameException(null);
            }
            if (flag) {
                break;
            }
        }
    }

    private void validateHost() throws MissingHostException {
        String host = view.getHost();
        // Only an empty host fails; whitespace passes.
        if (host.length() == 0) {
            throw new MissingHostException(null);
        }
    }

    private void validateDirectory() throws InvalidDirectoryException {
        String field = view.getLogDirectory();
        // Null passes as no log directory; only "" fails.
        if ((field != null) && (field.length() == 0)) {
            throw new InvalidDirectoryException(null);
        }
    }

    /**
     * Here the name comes from the form. An empty key file yields no key provider, and the boolean
     * after the passive flag is true only when the log directory is null.
     */
    private RemoteResourceDescriptor buildDescriptor() {
        return new FtpResourceDescriptor(
                view.getName(),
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
}
