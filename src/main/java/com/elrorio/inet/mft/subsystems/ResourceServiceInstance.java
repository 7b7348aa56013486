/*
 * Keeps a domain's resource descriptors by name, in insertion order, and answers
 * GetResourcesRequest and ResourceDescriptorRequest on the event bus while started. update adds or
 * replaces a descriptor. delete removes one and publishes a ReverseProxyDeletedEvent. Map access
 * locks the instance, so bus handlers and updates see a consistent map.
 */
package com.elrorio.inet.mft.subsystems;

import com.elrorio.inet.mft.GetResourcesRequest;
import com.elrorio.inet.mft.ResourceDescriptorRequest;
import com.elrorio.inet.mft.resources.ReverseProxyDeletedEvent;
import com.elrorio.util.AbstractService;
import com.elrorio.util.Checks;
import com.elrorio.util.Component;
import com.elrorio.util.EventBus;
import com.elrorio.util.resources.ResourceDescriptor;
import com.elrorio.util.resources.ResourceRegistry;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A domain's resources, by name.
 */
class ResourceServiceInstance extends AbstractService<EventBus> implements Component<EventBus> {

    private final Map<String, ResourceDescriptor> descriptors = new LinkedHashMap<String, ResourceDescriptor>();

    /**
     * A later descriptor with an already seen name replaces the earlier one but keeps the first
     * position.
     */
    ResourceServiceInstance(ResourceDescriptor[] descriptors, ResourceRegistry resources) {
        for (ResourceDescriptor descriptor : descriptors) {
            this.descriptors.put(descriptor.getName(), descriptor);
        }
        Checks.notNull(resources);
    }

    synchronized void update(ResourceDescriptor descriptor) {
        descriptors.put(descriptor.getName(), descriptor);
    }

    /**
     * An unknown name throws SubsystemException and publishes nothing; the event goes out only
     * after a removal succeeds.
     */
    synchronized void delete(String name) throws SubsystemException {
        if (descriptors.remove(name) == null) {
            throw new SubsystemException("reverse proxy not found: " + name);
        }
        service.publish(new ReverseProxyDeletedEvent());
    }

    synchronized ResourceDescriptor[] getDescriptors() {
        // Returns a snapshot array, so callers don't see later changes; an empty map gives an
        // empty array.
        return descriptors.values().toArray(new ResourceDescriptor[0]);
    }

    /**
     * Not synchronized itself; it relies on getDescriptors taking the lock.
     */
    public void handle(GetResourcesRequest request) {
        request.setResources(getDescriptors());
    }

    /**
     * An unknown name sets the request's value to null.
     */
    public synchronized void handle(ResourceDescriptorRequest request) {
        request.setValue(descriptors.get(request.getName()));
    }

    @Override
    protected void actualStart() {
        // Subscribes the same two request types that actualStop later removes, so requests are
        // answered only between start and stop.
        service.subscribe(this, GetResourcesRequest.class);
        service.subscribe(this, ResourceDescriptorRequest.class);
    }

    @Override
    protected void actualStop() {
        service.unsubscribe(this, GetResourcesRequest.class);
        service.unsubscribe(this, ResourceDescriptorRequest.class);
    }
}
