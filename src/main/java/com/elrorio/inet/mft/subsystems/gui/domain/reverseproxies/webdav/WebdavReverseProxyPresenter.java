/*
 * Checks the WebDAV form and turns it into a RemoteResourceDescriptor for the add dialog. The
 * constructor wires the view's Add and Test buttons to add() and test(). resourcesChanged then
 * supplies the dialog listener and the proxies that already exist, and resets the form. Both
 * buttons run build(), which shows a warning and returns null on a blank name or host or on a name
 * already in use, so only a valid descriptor reaches resourceAdded or resourceTested.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies.webdav;

import com.elrorio.inet.mft.RemoteDirectory;
import com.elrorio.inet.mft.resources.RemoteResourceDescriptor;
import com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies.ResourceDialogListener;
import com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies.ResourceSelectionListener;
import com.elrorio.util.Checks;
import com.elrorio.util.resources.ResourceDescriptor;

import java.awt.Component;
import java.util.Collection;

import javax.swing.JOptionPane;

/**
 * Checks the WebDAV form of the dialog that adds a reverse proxy and hands on the proxy it describes.
 */
public class WebdavReverseProxyPresenter implements ResourceSelectionListener {

    private final Component parent;
    private final WebdavProxyListListener view;
    private ResourceDialogListener listener;
    /**
     * The existing proxies, used only to reject duplicate names. Null between clearSelection and
     * the next resourcesChanged.
     */
    private Collection<ResourceDescriptor> resources;

    public static WebdavReverseProxyPresenter create(Component parent, WebdavProxyListListener view) {
        return new WebdavReverseProxyPresenter(parent, view);
    }

    public WebdavReverseProxyPresenter(Component parent, WebdavProxyListListener view) {
        this.parent = parent;
        Checks.checkNotNull(view);
        this.view = view;
        view.addButton.addActionListener(e -> add());
        view.testButton.addActionListener(e -> test());
    }

    public void resourcesChanged(ResourceDialogListener listener, Collection<ResourceDescriptor> resources) {
        Checks.checkNotNull(listener);
        this.listener = listener;
        Checks.checkNotNull(resources);
        this.resources = resources;
        view.reset();
    }

    public void clearSelection() {
        // resourcesChanged must run again before the next click, as build reads resources and add
        // and test call listener.
        listener = null;
        resources = null;
    }

    void add() {
        RemoteResourceDescriptor resource = build();
        if (resource != null) {
            listener.resourceAdded(this, resource);
        }
    }

    void test() {
        RemoteResourceDescriptor resource = build();
        if (resource != null) {
            listener.resourceTested(this, resource);
        }
    }

    private RemoteResourceDescriptor build() {
        String name = view.nameField.getText().trim();
        // Both checks use trimmed text, so a name made only of spaces counts as empty.
        if (name.isEmpty() || view.hostField.getText().trim().isEmpty()) {
            JOptionPane.showMessageDialog(parent, "Enter the reverse proxy's name and host.", "Reverse proxy", JOptionPane.WARNING_MESSAGE);
            return null;
        }
        for (ResourceDescriptor resource : resources) {
            // An exact, case-sensitive match on the trimmed name: " docs " clashes with an
            // existing "docs", but "Docs" does not.
            if (resource.getName().equals(name)) {
                JOptionPane.showMessageDialog(parent, "A reverse proxy named " + name + " already exists.", "Reverse proxy", JOptionPane.WARNING_MESSAGE);
                return null;
            }
        }
        // Host and directory are trimmed; the user name and password go in as typed.
        return new RemoteResourceDescriptor(name, view.hostField.getText().trim(), view.getPort(), view.usernameField.getText(),
                new String(view.passwordField.getPassword()), view.directoryField.getText().trim(), false, null,
                RemoteDirectory.NULL_DIRECTORY, 0, 0);
    }
}
