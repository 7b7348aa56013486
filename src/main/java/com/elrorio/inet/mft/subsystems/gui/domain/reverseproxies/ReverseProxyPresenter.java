/*
 * Prepares a reverse proxy dialog for one domain's remote resource, using the management service,
 * and reports back to the given ReverseProxyDialog.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies;

import com.elrorio.inet.mft.resources.RemoteResourceDescriptor;
import com.elrorio.inet.mft.subsystems.management.ManagementService;

public interface ReverseProxyPresenter {

    void initialize(ReverseProxyDialog parent, ManagementService service, String domainName, RemoteResourceDescriptor resource);
}
