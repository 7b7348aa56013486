/*
 * Binds a domain's datastore service descriptor to a fixed set of authentication service listeners
 * and swaps that descriptor on request. load stores the management service, account context,
 * selection lists, domain name and the domain's datastore entry, then starts each listener with
 * them; unload detaches each listener and clears that state. When a listener reports a chosen
 * descriptor, ServiceReplacer carries out the swap, and onSuccess stores the new descriptor and
 * pushes it to each listener. initialize is load followed by notifying the component listener, and
 * reset is unload.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.datastore;

import com.elrorio.inet.mft.DomainStatistics;
import com.elrorio.inet.mft.management.descriptors.DatastoreServiceDescriptor;
import com.elrorio.inet.mft.management.descriptors.DomainDescriptor;
import com.elrorio.inet.mft.management.descriptors.ServiceDescriptor;
import com.elrorio.inet.mft.subsystems.gui.AccountContext;
import com.elrorio.inet.mft.subsystems.gui.DomainHost;
import com.elrorio.inet.mft.subsystems.gui.domain.AuthenticationServiceListener;
import com.elrorio.inet.mft.subsystems.gui.domain.AuthenticationServiceProvider;
import com.elrorio.inet.mft.subsystems.gui.domain.DomainComponent;
import com.elrorio.inet.mft.subsystems.gui.domain.DomainComponentListener;
import com.elrorio.inet.mft.subsystems.gui.domain.SelectionLists;
import com.elrorio.inet.mft.subsystems.gui.operation.ServiceDescriptorListener4;
import com.elrorio.inet.mft.subsystems.gui.operation.ServiceReplacer;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.util.Checks;

import java.awt.Component;

public class DatastoreDomain implements DomainComponent, AuthenticationServiceProvider, ServiceDescriptorListener4 {

    private final ServiceReplacer serviceReplacer;
    /**
     * Fixed at construction from the varargs; the same listeners are started, shown, updated and
     * detached in array order, and an empty array turns each of those loops into a no-op.
     */
    private final AuthenticationServiceListener[] services;

    private ManagementService managementService;
    private AccountContext accountContext;
    private SelectionLists domainSettings;
    private String domainName;
    /**
     * Whatever findServiceDescriptor returned, passed as is, including null, to each listener's
     * start call.
     */
    private ServiceDescriptor serviceDescriptor;

    /**
     * Builds a replacer bound to the given parent component and hands the listeners through
     * unchanged.
     */
    public static DatastoreDomain create(Component component, AuthenticationServiceListener... services) {
        return new DatastoreDomain(ServiceReplacer.create(component), services);
    }

    public DatastoreDomain(ServiceReplacer serviceReplacer, AuthenticationServiceListener... services) {
        Checks.checkNotNull(serviceReplacer);
        this.serviceReplacer = serviceReplacer;
        Checks.checkNotNull(services);
        this.services = services;
    }

    @Override
    public void initialize(
            DomainComponentListener componentListener,
            ManagementService managementService,
            DomainHost domainHost,
            AccountContext accountContext,
            DomainDescriptor descriptor,
            DomainStatistics stats,
            SelectionLists settings) {
        load(managementService, accountContext, descriptor, settings);
        componentListener.onComponentFinished(this);
    }

    @Override
    public void load(
            ManagementService managementService,
            AccountContext accountContext,
            DomainDescriptor descriptor,
            SelectionLists settings) {
        Checks.checkNotNull(managementService);
        this.managementService = managementService;
        Checks.checkNotNull(accountContext);
        this.accountContext = accountContext;
        Checks.checkNotNull(settings);
        this.domainSettings = settings;
        this.domainName = descriptor.getName();
        this.serviceDescriptor = descriptor.findServiceDescriptor(DatastoreServiceDescriptor.class);
        // Listeners start only after every field is set, because each start call receives those
        // fields as arguments along with this object as the provider to call back.
        startServices();
    }

    @Override
    public void reset() {
        unload();
    }

    @Override
    public void unload() {
        // Listeners detach before the fields are nulled, so none of them is still attached when
        // the shared state is cleared.
        stopServices();
        managementService = null;
        accountContext = null;
        domainSettings = null;
        domainName = null;
        serviceDescriptor = null;
    }

    @Override
    public void updateStatistics(DomainStatistics stats) {
    }

    @Override
    public void stop() {
        // Stopping shows each listener again instead of halting it; the listeners stay started
        // until unload.
        refresh();
    }

    @Override
    public void refresh() {
        for (AuthenticationServiceListener service : services) {
            service.onShow();
        }
    }

    @Override
    public void onServiceSelected(AuthenticationServiceListener serviceListener, ServiceDescriptor descriptor) {
        // Sends the stored descriptor as the old value and the chosen one as the new value; the
        // field is updated only in onSuccess, so until then the listeners keep the old descriptor.
        serviceReplacer.replace(this, managementService, domainName, serviceDescriptor, descriptor);
    }

    @Override
    public void onListenerRegistered(AuthenticationServiceListener serviceListener) {
    }

    @Override
    public void onSuccess(ServiceReplacer replacer, ServiceDescriptor oldValue, ServiceDescriptor newValue) {
        // Stored before being pushed, so listeners and any later replace call both see the new
        // descriptor as current.
        this.serviceDescriptor = newValue;
        for (AuthenticationServiceListener service : services) {
            service.setDescriptor(serviceDescriptor);
        }
    }

    @Override
    public void onFailure(ServiceReplacer replacer) {
    }

    private void startServices() {
        for (AuthenticationServiceListener service : services) {
            service.start(this, managementService, accountContext, domainName, domainSettings, serviceDescriptor);
        }
    }

    private void stopServices() {
        for (AuthenticationServiceListener service : services) {
            service.detach();
        }
    }

}
