/*
 * Keeps one running service per domain for a subsystem. actualStart builds the service for each
 * known domain, then subscribes to DomainCreatedEvent so that new domains get one too. A domain's
 * descriptor is the subclass default, replaced by any stored descriptor the subclass supports.
 * applyDescriptor stops the old service, builds a new one with serviceFor on the domain's bus,
 * starts it and records it in services, where getService finds it.
 */
package com.elrorio.inet.mft.subsystems;

import com.elrorio.inet.mft.events.DomainCreatedEvent;
import com.elrorio.inet.mft.management.descriptors.ServiceDescriptor;
import com.elrorio.util.AbstractService;
import com.elrorio.util.Checks;
import com.elrorio.util.EventBus;
import com.elrorio.util.EventException;
import com.elrorio.util.Service;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A subsystem that runs, for each domain, the service its descriptor describes, on the domain's bus.
 */
public abstract class BaseService extends AbstractService<EventBus> implements DomainCreatedEvent.Handler {

    protected final Logger logger;
    protected final Map<String, ServiceBinding> services = new LinkedHashMap<String, ServiceBinding>();
    /**
     * context, bus, serviceContext and environment all receive the same object in actualStart;
     * attach and detach cast context to EventBus.
     */
    protected Object context;
    protected Object bus;
    protected Object serviceContext;
    protected Object environment;
    private final String type;
    private final String name;
    private final ServiceDirectory directory;

    protected BaseService(String type, String name, ServiceDirectory directory) {
        Checks.notNull(directory);
        this.type = type;
        this.name = name;
        this.directory = directory;
        this.logger = Logger.getLogger(getClass().getName());
    }

    public String getName() {
        return name;
    }

    protected abstract boolean supports(ServiceDescriptor descriptor);

    protected abstract ServiceDescriptor getDefaultDescriptor();

    protected abstract Service<EventBus> serviceFor(ServiceDescriptor descriptor, EventBus bus) throws Exception;

    public synchronized void handle(DomainCreatedEvent event, EventBus source) throws EventException {
        try {
            startService(event.getDomain().name());
        } catch (Exception e) {
            throw new EventException(event, e);
        }
    }

    public synchronized Service<EventBus> getService(String domain) throws SubsystemException {
        ServiceBinding entry = services.get(domain);
        // Also thrown when the domain's start failed or found no descriptor, since no binding is
        // recorded in either case.
        if (entry == null) {
            throw new SubsystemException(type + " service not found in domain " + domain);
        }
        return entry.configuration;
    }

    protected void saveDescriptor(String domain, ServiceDescriptor descriptor) throws Exception {
        directory.storeServiceDescriptor(domain, descriptor);
    }

    /**
     * Stores only; the running service changes only through applyDescriptor or updateDescriptor.
     */
    protected void storeDescriptor(String domain, ServiceDescriptor descriptor) throws Exception {
        saveDescriptor(domain, descriptor);
    }

    protected synchronized void applyDescriptor(String domain, ServiceDescriptor descriptor) throws Exception {
        // The old binding is removed and stopped before the new service is built. If serviceFor or
        // start then throws, the domain is left with no binding.
        ServiceBinding entry = services.remove(domain);
        stopQuietly(entry != null ? entry.configuration : null);
        EventBus bus = directory.getEventBus(domain);
        Service<EventBus> service = serviceFor(descriptor, bus);
        service.start(bus);
        services.put(domain, new ServiceBinding(descriptor, service));
    }

    protected void updateDescriptor(String domain, ServiceDescriptor descriptor) throws Exception {
        applyDescriptor(domain, descriptor);
    }

    @Override
    protected void actualStart() throws Exception {
        context = bus = serviceContext = environment = service;
        for (String domain : directory.getDomainNames()) {
            startService(domain);
        }
        // attach runs only after every domain has started, so one failing domain leaves
        // DomainCreatedEvent unsubscribed.
        attach();
    }

    @Override
    protected void actualStop() {
        // Unsubscribing first keeps new domains from adding bindings while the existing services
        // stop.
        detach();
        for (ServiceBinding entry : services.values()) {
            stopQuietly(entry.configuration);
        }
        services.clear();
    }

    protected void attach() {
        ((EventBus) context).subscribe(this, DomainCreatedEvent.class);
    }

    protected void detach() {
        ((EventBus) context).unsubscribe(this, DomainCreatedEvent.class);
    }

    protected static void stopQuietly(Service<?> service) {
        try {
            if (service != null) {
                service.stop();
            }
        } catch (Exception e) {
            // Stop failures are logged at FINE and swallowed, so replacing or stopping the other
            // services goes on.
            Logger.getLogger(BaseService.class.getName()).log(Level.FINE, String.valueOf(e), e);
        }
    }

    private void startService(String domain) throws Exception {
        ServiceBinding previous = services.remove(domain);
        if (previous != null) {
            stopQuietly(previous.configuration);
        }
        ServiceDescriptor descriptor = getDefaultDescriptor();
        // Each supported stored descriptor overwrites the previous choice, so the last match wins.
        // With stored A, B, C, where A and C are supported, C is used.
        for (ServiceDescriptor stored : directory.getServiceDescriptors(domain)) {
            if (supports(stored)) {
                descriptor = stored;
            }
        }
        if (descriptor != null) {
            applyDescriptor(domain, descriptor);
        }
    }
}
