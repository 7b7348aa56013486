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
    protected final Map<String, ServiceEntry> services = new LinkedHashMap<String, ServiceEntry>();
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
        ServiceEntry entry = services.get(domain);
        if (entry == null || entry.service == null) {
            throw new SubsystemException(type + " service not found in domain " + domain);
        }
        return entry.service;
    }

    protected void saveDescriptor(String domain, ServiceDescriptor descriptor) throws Exception {
        directory.storeServiceDescriptor(domain, descriptor);
    }

    protected void storeDescriptor(String domain, ServiceDescriptor descriptor) throws Exception {
        saveDescriptor(domain, descriptor);
    }

    protected synchronized void applyDescriptor(String domain, ServiceDescriptor descriptor) throws Exception {
        ServiceEntry entry = services.get(domain);
        stopQuietly(entry.service);
        entry.service = null;
        Service<EventBus> service = serviceFor(descriptor, entry.bus);
        service.start(entry.bus);
        entry.service = service;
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
        attach();
    }

    @Override
    protected void actualStop() {
        detach();
        for (ServiceEntry entry : services.values()) {
            stopQuietly(entry.service);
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
            Logger.getLogger(BaseService.class.getName()).log(Level.FINE, String.valueOf(e), e);
        }
    }

    private void startService(String domain) throws Exception {
        ServiceEntry entry = new ServiceEntry(directory.getEventBus(domain));
        ServiceEntry previous = services.put(domain, entry);
        if (previous != null) {
            stopQuietly(previous.service);
        }
        ServiceDescriptor descriptor = getDefaultDescriptor();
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
