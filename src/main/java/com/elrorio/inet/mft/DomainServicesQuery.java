/*
 * Carries a domain name and two result slots, service descriptors and configurations. Both slots
 * stay null until their one-argument setters run.
 */
package com.elrorio.inet.mft;

import com.elrorio.inet.mft.management.descriptors.Configuration;
import com.elrorio.inet.mft.management.descriptors.ServiceDescriptor;

public class DomainServicesQuery {

    private final String domainName;
    private ServiceDescriptor[] serviceDescriptors;
    private Configuration[] configurations;

    public DomainServicesQuery(String domainName) {
        this.domainName = domainName;
    }

    public String getDomainName() {
        return domainName;
    }

    /**
     * No-argument forms read a slot and one-argument forms write it. Arrays are stored and
     * returned as given, not copied.
     */
    public ServiceDescriptor[] serviceDescriptors() {
        return serviceDescriptors;
    }

    public void serviceDescriptors(ServiceDescriptor[] serviceDescriptors) {
        this.serviceDescriptors = serviceDescriptors;
    }

    public Configuration[] configurations() {
        return configurations;
    }

    public void configurations(Configuration[] configurations) {
        this.configurations = configurations;
    }
}
