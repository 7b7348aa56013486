/*
 * Lookup by domain name, giving each domain's event bus and service descriptors, which can be read
 * and stored. Every operation except listing the names may throw.
 */
package com.elrorio.inet.mft.subsystems;

import com.elrorio.inet.mft.management.descriptors.ServiceDescriptor;
import com.elrorio.util.EventBus;

public interface ServiceDirectory {

    String[] getDomainNames();

    EventBus getEventBus(String domain) throws Exception;

    ServiceDescriptor[] getServiceDescriptors(String domain) throws Exception;

    void storeServiceDescriptor(String domain, ServiceDescriptor descriptor) throws Exception;
}
