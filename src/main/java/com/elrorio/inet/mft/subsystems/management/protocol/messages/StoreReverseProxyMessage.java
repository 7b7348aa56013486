/*
 * A request carrying a domain name and a resource descriptor; executing it passes both to the
 * service's storeReverseProxy and answers with an OkMessage, unless that call throws a
 * ManagerException, which then propagates to the caller.
 */
package com.elrorio.inet.mft.subsystems.management.protocol.messages;

import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.util.resources.ResourceDescriptor;

public class StoreReverseProxyMessage extends Message implements Request {

    private final String domain;
    private final ResourceDescriptor descriptor;

    public StoreReverseProxyMessage(String domain, ResourceDescriptor descriptor) {
        this.domain = domain;
        this.descriptor = descriptor;
    }

    @Override
    public Message execute(ManagementService service) throws ManagementService.ManagerException {
        service.storeReverseProxy(domain, descriptor);
        return new OkMessage();
    }
}
