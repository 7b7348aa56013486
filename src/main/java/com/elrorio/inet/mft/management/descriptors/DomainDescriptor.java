/*
 * Describes one domain by name and description, together with its service descriptors and
 * configurations. Both arrays can be replaced through setters. The find methods scan them in array
 * order and match by runtime class, so subclasses match any of their supertypes. Callers pick out,
 * for example, the authentication or datastore descriptor this way.
 */
package com.elrorio.inet.mft.management.descriptors;

import java.util.ArrayList;
import java.util.List;

public class DomainDescriptor {

    private final String name;
    private final String description;
    /**
     * Both arrays start empty, so the find methods return nothing rather than failing before a
     * setter is called. Setting either array to null makes the matching find method throw
     * NullPointerException.
     */
    private ServiceDescriptor[] serviceDescriptors = new ServiceDescriptor[0];
    private Configuration[] configurations = new Configuration[0];

    public DomainDescriptor(String name, String description) {
        this.name = name;
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public ServiceDescriptor[] getServiceDescriptors() {
        return serviceDescriptors;
    }

    public void setServiceDescriptors(ServiceDescriptor[] serviceDescriptors) {
        this.serviceDescriptors = serviceDescriptors;
    }

    public Configuration[] getConfigurations() {
        return configurations;
    }

    public void setConfigurations(Configuration[] configurations) {
        this.configurations = configurations;
    }

    /**
     * Keeps the descriptors' order and adds each one at most once. With no types given, the result
     * is empty. Example: for descriptors [FileStore, DBLog] and types (DatastoreServiceDescriptor,
     * FileStoreServiceDescriptor), FileStore matches the first type and is added. DBLog matches
     * neither, so the result is [FileStore].
     */
    public List<ServiceDescriptor> findServiceDescriptors(Class<?>... types) {
        List<ServiceDescriptor> found = new ArrayList<>();
        for (ServiceDescriptor descriptor : serviceDescriptors) {
            for (Class<?> type : types) {
                if (type.isInstance(descriptor)) {
                    found.add(descriptor);
                    // Stops at the first matching type, so a descriptor matching two given types
                    // is not added twice.
                    break;
                }
            }
        }
        return found;
    }

    /**
     * Returns the first descriptor in array order that is an instance of the type, or null when
     * none is.
     */
    public ServiceDescriptor findServiceDescriptor(Class<? extends ServiceDescriptor> type) {
        for (ServiceDescriptor descriptor : serviceDescriptors) {
            if (type.isInstance(descriptor)) {
                return descriptor;
            }
        }
        return null;
    }

    /**
     * Works the same way over configurations: the first instance of the type wins, and null means
     * there is no match.
     */
    public Configuration findConfiguration(Class<? extends Configuration> type) {
        for (Configuration configuration : configurations) {
            if (type.isInstance(configuration)) {
                return configuration;
            }
        }
        return null;
    }
}
