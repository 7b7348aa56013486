/*
 * Starts presenting a service for a domain from its management service and descriptor, and stops
 * it.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.triggers;

import com.elrorio.inet.mft.management.descriptors.DomainDescriptor;
import com.elrorio.inet.mft.subsystems.management.ManagementService;

public interface ServicePresenter {

    void start(ManagementService managementService, DomainDescriptor domainDescriptor);

    void stop();
}
