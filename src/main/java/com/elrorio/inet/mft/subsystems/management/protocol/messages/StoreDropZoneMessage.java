/*
 * A request carrying a domain name and a drop zone descriptor; executing it passes both to the
 * service's storeDropZone and answers with an OkMessage, unless that call throws a
 * ManagerException, which then propagates to the caller.
 */
package com.elrorio.inet.mft.subsystems.management.protocol.messages;

import com.elrorio.inet.mft.DropZoneDescriptor;
import com.elrorio.inet.mft.subsystems.management.ManagementService;

public class StoreDropZoneMessage extends Message implements Request {

    private final String domain;
    private final DropZoneDescriptor descriptor;

    public StoreDropZoneMessage(String domain, DropZoneDescriptor descriptor) {
        this.domain = domain;
        this.descriptor = descriptor;
    }

    @Override
    public Message execute(ManagementService service) throws ManagementService.ManagerException {
        service.storeDropZone(domain, descriptor);
        return new OkMessage();
    }
}
