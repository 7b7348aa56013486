/*
 * Base for subsystems that keep a configuration per domain and fall back to a required default
 * when a domain has none. Each domain's files go under a root folder. attach subscribes the
 * manager to ServiceConfigurationChangedEvent on the context bus, and detach unsubscribes it
 * before the base detach runs.
 */
package com.elrorio.inet.mft.subsystems;

import com.elrorio.inet.mft.events.ServiceConfigurationChangedEvent;
import com.elrorio.inet.mft.management.descriptors.Configuration;
import com.elrorio.util.Checks;
import com.elrorio.util.EventBus;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * A subsystem whose per-domain services each have a configuration and keep their files in the domain's folder.
 */
public abstract class SubsystemServiceManager extends BaseService {

    protected final Map<String, Configuration> configurations = new HashMap<String, Configuration>();
    protected final ServiceStorage storage = new ServiceStorage();
    /**
     * Relative to the process working directory until setRootFolder replaces it.
     */
    protected File rootFolder = new File(".");
    private final Configuration defaultConfiguration;

    protected SubsystemServiceManager(String type, String name, ServiceDirectory directory, Configuration defaultConfiguration) {
        super(type, name, directory);
        Checks.notNull(defaultConfiguration);
        this.defaultConfiguration = defaultConfiguration;
    }

    public void setRootFolder(File rootFolder) {
        Checks.notNull(rootFolder);
        this.rootFolder = rootFolder;
    }

    /**
     * A domain missing from the map, null included, gets the default configuration; the lookup
     * holds the manager's lock.
     */
    protected synchronized Configuration getConfiguration(String domain) {
        Configuration configuration = configurations.get(domain);
        return configuration != null ? configuration : defaultConfiguration;
    }

    /**
     * Throws ServiceUpdateException, with the domain as its message, when services holds no
     * binding for that domain.
     */
    protected synchronized void updateConfiguration(String domain, Configuration configuration) throws ServiceUpdateException {
        ServiceBinding entry = services.get(domain);
        if (entry == null) {
            throw new ServiceUpdateException(domain);
        }
    }

    @Override
    protected void attach() {
        // The base attach runs first, and the subscription is added after it.
        super.attach();
        ((EventBus) context).subscribe(this, ServiceConfigurationChangedEvent.class);
    }

    @Override
    protected void detach() {
        ((EventBus) context).unsubscribe(this, ServiceConfigurationChangedEvent.class);
        // Unsubscribing comes before the base detach, the reverse of the order in attach.
        super.detach();
    }
}
