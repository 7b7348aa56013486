/*
 * Collects a new SFTP proxy from the domain view and checks it against the existing resources. A
 * valid proxy is handed to a ResourceDialogListener, as an addition on submit or as a test
 * request. resourcesChanged must run first: it supplies the handler and the resource list that
 * validation and submission read. clearSelection drops both, and afterwards submit or test would
 * fail on the null fields. Errors are shown through the navigator, one per attempt, in the order
 * name, host, then path.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies.sftp;

import com.elrorio.inet.mft.FileKeyProvider;
import com.elrorio.inet.mft.RemoteDirectory;
import com.elrorio.inet.mft.resources.RemoteResourceDescriptor;
import com.elrorio.inet.mft.resources.SftpResourceDescriptor;
import com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies.ResourceDialogListener;
import com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies.ResourceSelectionListener;
import com.elrorio.util.Checks;
import com.elrorio.util.resources.ResourceDescriptor;

import java.awt.Component;
import java.util.Collection;

/**
 * Also implements the navigator callbacks; the ones it does not need are left as empty methods.
 */
public class SftpProxyListController implements ResourceSelectionListener, SftpProxyListListener, DomainTaskSettings {

    private final DomainView view;
    private final SftpNavigator navigator;

    private ResourceDialogListener handler;
    private Collection<ResourceDescriptor> resources;

    /**
     * The navigator is parented on the given parent component, not on the domain view.
     */
    public static SftpProxyListController create(Component parent, DomainView domainView) {
        return new SftpProxyListController(domainView, new SftpNavigator(parent));
    }

    public SftpProxyListController(DomainView view, SftpNavigator navigator) {
        Checks.notNull(view);
        this.view = view;
        Checks.notNull(navigator);
        this.navigator = navigator;
    }

    /**
     * Stores the handler and the current resource list that later validation reads, then shows the
     * view and registers this controller as its listener.
     */
    public void resourcesChanged(ResourceDialogListener handler, Collection<ResourceDescriptor> resources) {
        Checks.notNull(handler);
        this.handler = handler;
        Checks.notNull(resources);
        this.resources = resources;
        view.show();
        view.setListener(this);
    }

    public void clearSelection() {
        handler = null;
        resources = null;
    }

    public void onKeyFileBrowse(DomainView view) {
        navigator.selectKeyFile(this);
    }

    public void onDirectoryBrowse(DomainView view) {
        navigator.selectLogDirectory(this);
    }

    /**
     * Each validation exception is mapped to one navigator error. A duplicate name also passes the
     * name that was entered.
     */
    public void onSubmit() {
        try {
            validate();
            RemoteResourceDescriptor descriptor = buildResourceDescriptor();
            handler.resourceAdded(this, descriptor);
        } catch (EmptyNameException e) {
            navigator.showEmptyNameError(this);
        } catch (DuplicateNameException e) {
            navigator.showDuplicateNameError(this, view.getName());
        } catch (MissingHostException e) {
            navigator.showEmptyHostError(this);
        } catch (InvalidPathException e) {
            navigator.showEmptyPathError(this);
        }
    }

    public void onClose() {
        // do nothing;
    }

    /**
     * Runs the same validation as submit, including the duplicate-name check, but tests with
     * NULL_DIRECTORY and does not add the resource.
     */
    public void onTest() {
        try {
            validate();
            RemoteResourceDescriptor descriptor = buildResourceDescriptor();
            descriptor.setRemoteDirectory(RemoteDirectory.NULL_DIRECTORY);
            handler.resourceTested(this, descriptor);
        } catch (EmptyNameException e) {
            navigator.showEmptyNameError(this);
        } catch (DuplicateNameException e) {
            navigator.showDuplicateNameError(this, view.getName());
        } catch (MissingHostException e) {
            navigator.showEmptyHostError(this);
        } catch (InvalidPathException e) {
            navigator.showEmptyPathError(this);
        }
    }

    public void onReady() {
        // do nothing.
    }

    public void onConnecting() {
        // do nothing.
    }

    public void onDisconnected() {
        // do nothing.
    }

    public void setKeyFile(String file) {
        view.setKeyFile(file);
    }

    public void setLogDirectory(String path) {
        view.setLogDirectory(path);
    }

    private void validate() throws MissingHostException, DuplicateNameException, EmptyNameException, InvalidPathException {
        validateName();
        validateHost();
        validatePath();
    }

    /**
     * An empty name is rejected before the duplicate scan. Matching uses exact equals, so with an
     * existing "Backup", the name "backup" passes and "Backup" throws.
     */
    private void validateName() throws EmptyNameException, DuplicateNameException {
        String name = view.getName();

        if (name.length() == 0) {
            throw new EmptyNameException(null);
        }

        for (ResourceDescriptor resource : resources) {
            if (resource.getName().equals(name)) {
                throw new DuplicateNameException(null);
            }
        }
    }

    private void validateHost() throws MissingHostException {
        if (view.getHost().length() == 0) {
            throw new MissingHostException(null);
        }
    }

    /**
     * Null is accepted as "no log directory"; only an empty string is rejected.
     */
    private void validatePath() throws InvalidPathException {
        String path = view.getLogDirectory();
        if (path != null && path.length() == 0) {
            throw new InvalidPathException(null);
        }
    }

    /**
     * Unlike the editor, the name is taken from the form. The key provider and remote directory
     * follow the same rules: a non-empty key file gives a FileKeyProvider, and the checkbox
     * chooses NameDirectory or NullDirectory.
     */
    private RemoteResourceDescriptor buildResourceDescriptor() {
        return new SftpResourceDescriptor(view.getName(), view.getHost(), view.getUsername(), view.getLogDirectory(),
                view.getPort(), view.getLogDirectory() == null, view.getPassword(),
                view.getKeyFile().length() > 0 ? new FileKeyProvider(view.getKeyFile(), view.getKeyFilePassword()) : null,
                view.isUseAdaptiveConnection(), view.isStartSubsystemReplyRequired(),
                view.isNameDirectory() ? new RemoteDirectory.NameDirectory() : new RemoteDirectory.NullDirectory(), view.getTimeout(), view.getTimeToLive()
        );
    }

}
