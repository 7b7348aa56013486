/*
 * Connects a domain's authentication service descriptor to a fixed array of listeners. load stores
 * the management service, account context, selection lists, domain name and the descriptor found
 * for AuthenticationServiceDescriptor, then passes all of it to each listener through start.
 * unload detaches every listener first and then clears that state to null. When a listener picks a
 * service, the ServiceReplacer is asked to swap the current descriptor; on success the stored
 * descriptor becomes current and is pushed to every listener.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.authentication;

import com.elrorio.inet.mft.management.descriptors.AuthenticationServiceDescriptor;
import com.elrorio.inet.mft.management.descriptors.DomainDescriptor;
import com.elrorio.inet.mft.management.descriptors.ServiceDescriptor;
import com.elrorio.inet.mft.subsystems.gui.domain.AuthenticationServiceListener;
import com.elrorio.inet.mft.subsystems.gui.domain.AuthenticationServiceProvider;
import com.elrorio.inet.mft.subsystems.gui.domain.SelectionLists;
import com.elrorio.inet.mft.subsystems.gui.AccountContext;
import com.elrorio.inet.mft.subsystems.gui.operation.ServiceReplacer;
import com.elrorio.inet.mft.subsystems.gui.operation.ServiceDescriptorListener4;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.util.Checks;

import java.awt.Component;

public class AuthenticationPanel implements AuthenticationServiceProvider, ServiceDescriptorListener4 {

    /**
     * Handles replacement requests; this panel is passed to it as the first argument of replace.
     */
    private final ServiceReplacer owner;
    /**
     * Fixed at construction; every notification loop walks this array in its given order.
     */
    private final AuthenticationServiceListener[] listeners;

    /**
     * The fields from here down are set only by load and reset to null by unload; onSuccess also
     * overwrites serviceDescriptor.
     */
    private ManagementService managementService;
    private AccountContext domainPanel;
    private SelectionLists domainModel;
    private String domainName;
    private ServiceDescriptor serviceDescriptor;

    /**
     * Creates a ServiceReplacer from the given component and wraps it together with the listeners.
     */
    public static AuthenticationPanel create(Component dependantComponent, AuthenticationServiceListener... listeners) {
        return new AuthenticationPanel(ServiceReplacer.create(dependantComponent), listeners);
    }

    public AuthenticationPanel(ServiceReplacer cloneProvider, AuthenticationServiceListener... listeners) {
        Checks.requireNonNull(cloneProvider);
        this.owner = cloneProvider;
        // Only the array itself is checked here; its elements are not.
        Checks.requireNonNull(listeners);
        this.listeners = listeners;
    }

    @Override
    public void load(ManagementService managementService, AccountContext domainPanel, DomainDescriptor descriptor, SelectionLists domainModel) {
        Checks.requireNonNull(managementService);
        this.managementService = managementService;
        Checks.requireNonNull(domainPanel);
        this.domainPanel = domainPanel;
        Checks.requireNonNull(domainModel);
        this.domainModel = domainModel;
        // descriptor has no explicit null check, so a null descriptor fails at getName after the
        // three fields above are already assigned.
        this.domainName = descriptor.getName();
        this.serviceDescriptor = descriptor.findServiceDescriptor(AuthenticationServiceDescriptor.class);
        // Listeners start only after every field is assigned, so each one receives the complete
        // state.
        notifyLoaded();
    }

    @Override
    public void unload() {
        // Listeners are detached while the fields still hold their loaded values; clearing
        // follows.
        notifyUnloaded();
        managementService = null;
        domainPanel =null;
        domainModel = null;
        domainName = null;
        serviceDescriptor = null;
    }

    @Override
    public void refresh() {
        // Only signals onShow to each listener; the descriptor is not looked up again.
        for (AuthenticationServiceListener listener : listeners) {
            listener.onShow();
        }
    }

    @Override
    public void onServiceSelected(AuthenticationServiceListener listener, ServiceDescriptor descriptor) {
        // Only the chosen descriptor is used; the listener argument is ignored. Before load, or
        // after unload, the stored fields passed here are null.
        owner.replace(this, managementService, domainName, serviceDescriptor, descriptor);
    }

    @Override
    public void onListenerRegistered(AuthenticationServiceListener listener) {}

    @Override
    public void onSuccess(ServiceReplacer replacer, ServiceDescriptor old, ServiceDescriptor stored) {
        // The stored descriptor, not old, becomes current, so the next replacement starts from
        // what was saved.
        serviceDescriptor = stored;
        for (AuthenticationServiceListener listener : listeners) {
            listener.setDescriptor(serviceDescriptor);
        }
    }

    @Override
    public void onFailure(ServiceReplacer newOwner) {}

    private void notifyLoaded() {
        for (AuthenticationServiceListener listener : listeners) {
            // Each listener receives this panel as the provider, along with every stored field.
            listener.start(this, managementService, domainPanel, domainName, domainModel, serviceDescriptor);
        }
    }

    private void notifyUnloaded() {
        for (AuthenticationServiceListener listener : listeners) {
            listener.detach();
        }
    }
}
