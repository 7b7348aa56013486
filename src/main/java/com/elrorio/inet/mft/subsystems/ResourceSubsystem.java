package com.elrorio.inet.mft.subsystems;

import com.elrorio.inet.mft.ResourceChangeEvent;
import com.elrorio.inet.mft.ResourceChangeListener;
import com.elrorio.inet.mft.ResourceStopEvent;
import com.elrorio.inet.mft.ResourceStopListener;
import com.elrorio.inet.mft.ResourceUpdateEvent;
import com.elrorio.inet.mft.ResourceUpdateListener;
import com.elrorio.inet.mft.ReverseProxyDeleteRequest;
import com.elrorio.inet.mft.ReverseProxyTest;
import com.elrorio.inet.mft.management.descriptors.ResourceServiceDescriptor;
import com.elrorio.inet.mft.management.descriptors.ServiceDescriptor;
import com.elrorio.util.Assert;
import com.elrorio.util.Component;
import com.elrorio.util.EventBus;
import com.elrorio.util.EventException;
import com.elrorio.util.resources.ResourceRegistry;

import java.net.Socket;

public class ResourceSubsystem extends BaseService implements ResourceUpdateListener, ResourceChangeListener, ResourceStopListener {

    private final ResourceRegistry resources;

    public ResourceSubsystem(String name, ServiceDirectory directory, ResourceRegistry resources) {
        super(ResourceSubsystem.serviceType, name, directory);
        Assert.notNull(resources);
        this.resources = resources;
    }

    public synchronized void updateResource(ResourceUpdateEvent event, EventBus context) throws EventException {
        try {
            String name = event.getName();
            ResourceServiceInstance instance = (ResourceServiceInstance) getService(name);
            instance.update(event.getResource());
            ResourceServiceDescriptor descriptor = new ResourceServiceDescriptor(instance.getDescriptors());

            saveDescriptor(name, descriptor);
            applyDescriptor(name, descriptor);
        } catch (Exception e) {
            throw new EventException(event, e);
        }
    }

    public synchronized void updateResourceFromEvent(ResourceChangeEvent event, EventBus context) throws EventException {
        try {
            String name = event.getName();
            ResourceServiceInstance instance = (ResourceServiceInstance) getService(name);
            instance.update(event.getResource());
            ResourceServiceDescriptor descriptor = new ResourceServiceDescriptor(instance.getDescriptors());

            saveDescriptor(name, descriptor);
            applyDescriptor(name, descriptor);
        } catch (Exception e) {
            throw new EventException(event, e);
        }
    }

    public synchronized void deleteResource(ReverseProxyDeleteRequest event, EventBus context) throws EventException {
        try {
            ResourceServiceInstance instance = (ResourceServiceInstance) getService(event.getDomainName());
            instance.delete(event.getName());
            ResourceServiceDescriptor descriptor = new ResourceServiceDescriptor(instance.getDescriptors());

            saveDescriptor(event.getDomainName(), descriptor);
            applyDescriptor(event.getDomainName(), descriptor);
        } catch (Exception e) {
            throw new EventException(event, e);
        }
    }

    public void testResource(ReverseProxyTest event, EventBus eventBus) throws EventException {
        try {
            EndpointExtractor endpoint = new EndpointExtractor().extract(event.getResource());
            new Socket(endpoint.host, endpoint.port).close();
        } catch (Exception e) {
            throw new EventException(event, e);
        }
    }

    public void stopResource(ResourceStopEvent event, EventBus eventBus) throws EventException {
        try {
            ResourceInstance instance = (ResourceInstance) resources.get(event.getResourceId());
            instance.stop();
        } catch (Exception e) {
            throw new EventException(event, e);
        }
    }

    @Override
    protected boolean supports(ServiceDescriptor descriptor) {
        return ResourceServiceDescriptor.class == descriptor.getClass();
    }

    @Override
    protected ServiceDescriptor getDefaultDescriptor() {
        return new ResourceServiceDescriptor();
    }

    @Override
    protected Component<EventBus> serviceFor(ServiceDescriptor descriptor, EventBus eventBus) throws Exception {
        ResourceServiceDescriptor resourceDescriptor = (ResourceServiceDescriptor) descriptor;
        return new ResourceServiceInstance(resourceDescriptor.getDescriptors(), resources);
    }

    @Override
    protected void attach() {
        super.attach();
        ((EventBus) context).subscribe(this, ResourceUpdateEvent.class);
        ((EventBus) context).subscribe(this, ResourceChangeEvent.class);
        ((EventBus) context).subscribe(this, ResourceStopEvent.class);
        ((EventBus) context).subscribe(this, ReverseProxyDeleteRequest.class);
        ((EventBus) context).subscribe(this, ReverseProxyTest.class);
    }

    @Override
    protected void detach() {
        ((EventBus) context).unsubscribe(this, ResourceUpdateEvent.class);
        ((EventBus) context).unsubscribe(this, ResourceChangeEvent.class);
        ((EventBus) context).unsubscribe(this, ResourceStopEvent.class);
        ((EventBus) context).unsubscribe(this, ReverseProxyDeleteRequest.class);
        ((EventBus) context).unsubscribe(this, ReverseProxyTest.class);
        super.detach();
    }
    private static final String serviceType;

    static {
        char[] chars = "\u0000EHY\u0003\u0000C^".toCharArray();
        int length = chars.length;
        int index = 0;
        // strings of at most one character are decoded before the first length check
        boolean decodeNext = length <= 1;
        while (true) {
            if (decodeNext) {
                int key;
                switch (index % 5) {
                    case 0:
                        key = 114;
                        break;
                    case 1:
                        key = 32;
                        break;
                    case 2:
                        key = 59;
                        break;
                    case 3:
                        key = 54;
                        break;
                    default:
                        key = 118;
                        break;
                }
                chars[index] = (char) (chars[index] ^ key);
                index++;
                decodeNext = false;
                continue;
            }
            if (length <= index) {
                break;
            }
            decodeNext = true;
        }
        serviceType = new String(chars).intern();
    }
}
