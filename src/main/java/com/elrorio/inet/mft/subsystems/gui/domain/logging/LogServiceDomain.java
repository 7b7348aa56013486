/*
 * Connects a domain's log service to a fixed set of AuthenticationServiceListener instances. load
 * records the management service, account context, selection lists, domain name and the domain's
 * log service descriptor, then starts each listener with them. unload detaches the listeners and
 * only then clears that state. When a listener reports a selected descriptor, a ServiceReplacer
 * swaps it in for the current log descriptor, and the success callback stores the new descriptor
 * and pushes it to the listeners. Every loop over the listeners stops after the first one while
 * DomainGeneralSettings.alternateFlow is true.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.logging;

import com.elrorio.inet.mft.management.descriptors.DomainDescriptor;
import com.elrorio.inet.mft.management.descriptors.LogServiceDescriptor;
import com.elrorio.inet.mft.management.descriptors.ServiceDescriptor;
import com.elrorio.inet.mft.subsystems.gui.AccountContext;
import com.elrorio.inet.mft.subsystems.gui.domain.AuthenticationServiceListener;
import com.elrorio.inet.mft.subsystems.gui.domain.AuthenticationServiceProvider;
import com.elrorio.inet.mft.subsystems.gui.domain.SelectionLists;
import com.elrorio.inet.mft.subsystems.gui.operation.ServiceDescriptorListener4;
import com.elrorio.inet.mft.subsystems.gui.operation.ServiceReplacer;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.util.Checks;

import java.awt.Component;

public class LogServiceDomain implements AuthenticationServiceProvider, ServiceDescriptorListener4 {
    
    public static LogServiceDomain create(Component parent, AuthenticationServiceListener ... listeners) {
        return new LogServiceDomain(ServiceReplacer.create(parent), listeners);
    }

    public LogServiceDomain(ServiceReplacer operation, AuthenticationServiceListener ... listeners) {
        Checks.notNull(operation);
        this.operation = operation;
        Checks.notNull(listeners);
        this.listeners = listeners;
    }
    
    /**
     * The fields are assigned before propagateAttach, which hands them to each listener as start
     * arguments.
     */
    public void load(ManagementService service, AccountContext panel, DomainDescriptor descriptor, SelectionLists model) {
        Checks.notNull(service);
        this.service = service;
        Checks.notNull(panel);
        this.panel = panel;
        Checks.notNull(model);
        this.model = model;
        this.domainName = descriptor.getName();
        this.logDescriptor = descriptor.findServiceDescriptor(LogServiceDescriptor.class);
        propagateAttach();
    }
    
    /**
     * Listeners are detached first, while the fields still hold the loaded state.
     */
    public void unload() {
        propagateDetach();
        service = null;
        panel = null;
        model = null;
        domainName = null;
        logDescriptor = null;
    }
    
    /**
     * Asks the listeners to show themselves; the flag is read once, before the loop.
     */
    public void refresh() {
        boolean b = DomainGeneralSettings.alternateFlow;
        for (AuthenticationServiceListener listener : listeners) {
            listener.onShow();
            if (b) {
                break;
            }
        }
    }
    
    /**
     * The listener argument is unused; the replacer receives the stored service, domain name and
     * current log descriptor, with this object as its callback listener.
     */
    public void onServiceSelected(AuthenticationServiceListener listener, ServiceDescriptor descriptor) {
        operation.replace(this, service, domainName, logDescriptor, descriptor);
    }
    
    public void onListenerRegistered(AuthenticationServiceListener listener) {
    }
    
    /**
     * The stored descriptor changes before any listener is told, so a later selection replaces the
     * new descriptor rather than the old one.
     */
    public void onSuccess(ServiceReplacer replacer, ServiceDescriptor oldDescriptor, ServiceDescriptor newDescriptor) {
        boolean b = DomainGeneralSettings.alternateFlow;
        logDescriptor = newDescriptor;
        for (AuthenticationServiceListener listener : listeners) {
            listener.setDescriptor(logDescriptor);
            if (b) {
                break;
            }
        }
    }
    
    public void onFailure(ServiceReplacer replacer) {
    }
    
    private void propagateAttach() {
        boolean b = DomainGeneralSettings.alternateFlow;
        for (AuthenticationServiceListener listener : listeners) {
            
            listener.start(this, service, panel, domainName, model, logDescriptor);
            if (b) {
                break;
            }
        }
    }
    
    private void propagateDetach() {
        boolean b = DomainGeneralSettings.alternateFlow;
        for (AuthenticationServiceListener listener : listeners) {
            
            listener.detach();
            if (b) {
                break;
            }
        }
    }
    
    private final ServiceReplacer operation;
    /**
     * Fixed at construction from the varargs; an empty array turns every propagation into a no-op.
     */
    private final AuthenticationServiceListener[] listeners;
    private ManagementService service;
    private AccountContext panel;
    private SelectionLists model;
    private String domainName;
    private ServiceDescriptor logDescriptor;
}
