/*
 * Drives the services tab. load keeps only the domain's transport services, shows them, and stores
 * the context that the add wizard and the delete operation need. The add button starts the wizard
 * with the same services list this presenter holds. onSuccess appends a new service and done
 * removes a deleted one, each time pushing the whole list back to the view. reset clears all state
 * and empties the view.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.services;

import com.elrorio.inet.mft.DomainStatistics;
import com.elrorio.inet.mft.management.descriptors.DomainDescriptor;
import com.elrorio.inet.mft.management.descriptors.ServiceDescriptor;
import com.elrorio.inet.mft.management.descriptors.TransportServiceDescriptor;
import com.elrorio.inet.mft.subsystems.gui.AccountContext;
import com.elrorio.inet.mft.subsystems.gui.domain.SelectionLists;
import com.elrorio.inet.mft.subsystems.gui.operation.ServiceConfigListener;
import com.elrorio.inet.mft.subsystems.gui.operation.ServiceDeleteOperation;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.util.Checks;
import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

public class ServiceSelectionPresenter implements ServiceEventHandler, ServiceConfigListener {

    private final ServicesListStore view;
    private final ServiceWizard wizard;
    private final ServiceDeleteOperation deleteOperation;
    private ManagementService managementService;
    private AccountContext context;
    private String domainName;
    private SelectionLists selectionLists;
    private DomainStatistics statistics;
    /**
     * The list shown in the view; view.setServices copies it, so every change here must be
     * followed by another setServices call.
     */
    private List<ServiceDescriptor> services;

    public static ServiceSelectionPresenter create(Component parent, ClipboardContextMenu clipboardMenu, ServicesListStore view) {
        return new ServiceSelectionPresenter(view, ServiceWizard.create(parent, clipboardMenu), ServiceDeleteOperation.create(parent));
    }

    public ServiceSelectionPresenter(ServicesListStore view, ServiceWizard wizard, ServiceDeleteOperation deleteOperation) {
        Checks.checkNotNull(view);
        this.view = view;
        Checks.checkNotNull(wizard);
        this.wizard = wizard;
        Checks.checkNotNull(deleteOperation);
        this.deleteOperation = deleteOperation;
        // The lambda reads the fields when clicked, so the wizard gets the values from the latest
        // load rather than the nulls present at construction.
        view.addButton.addActionListener(e -> wizard.start(this, managementService, context, domainName, selectionLists, services));
        view.deleteButton.addActionListener(e -> {
            ServiceDescriptor selected = view.getSelectedService();
            // With no row selected the click does nothing.
            if (selected != null) {
                deleteOperation.start(this, managementService, domainName, selected);
            }
        });
    }

    public void load(ManagementService managementService, AccountContext context, DomainDescriptor descriptor,
                     SelectionLists selectionLists, DomainStatistics statistics) {
        this.managementService = managementService;
        this.context = context;
        this.domainName = descriptor.getName();
        this.selectionLists = selectionLists;
        this.statistics = statistics;
        // A fresh list on each load, so the previous domain's list is not changed.
        services = new ArrayList<ServiceDescriptor>();
        for (ServiceDescriptor service : descriptor.getServiceDescriptors()) {
            // Only transport services are kept; other descriptor kinds stay out of the tab.
            if (service instanceof TransportServiceDescriptor) {
                services.add(service);
            }
        }
        view.setServices(services);
    }

    public void setStatistics(DomainStatistics statistics) {
        this.statistics = statistics;
    }

    public void reset() {
        managementService = null;
        context = null;
        domainName = null;
        selectionLists = null;
        statistics = null;
        services = null;
        view.setServices(new ArrayList<ServiceDescriptor>());
    }

    public void onSuccess(ServiceWizard wizard, ServiceDescriptor descriptor) {
        // Relies on the list built by load; the wizard was given this same list object.
        services.add(descriptor);
        view.setServices(services);
    }

    public void onCancel(ServiceWizard wizard) {
    }

    public void done(ServiceDeleteOperation operation, ServiceDescriptor descriptor) {
        // Removes the first element equal to the descriptor; if none matches, the list is
        // unchanged but still redrawn.
        services.remove(descriptor);
        view.setServices(services);
    }

    public void cancelled(ServiceDeleteOperation operation) {
    }
}
