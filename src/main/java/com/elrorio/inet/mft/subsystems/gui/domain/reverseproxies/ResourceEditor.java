/*
 * Starts editing a domain's remote resource through the management service and reports the outcome
 * to the given ResourceDialog.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies;

import com.elrorio.inet.mft.resources.RemoteResourceDescriptor;
import com.elrorio.inet.mft.subsystems.management.ManagementService;

public interface ResourceEditor {

    void edit(ResourceDialog listener, ManagementService managementService, String domainName, RemoteResourceDescriptor resource);
}
