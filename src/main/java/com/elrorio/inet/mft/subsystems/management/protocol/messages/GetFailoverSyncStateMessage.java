/*
 * Parameterless request asking whether failover synchronisation is done; execute turns the
 * service's isFailoverSyncCompleted flag into a FailoverSyncStateMessage reply.
 */
package com.elrorio.inet.mft.subsystems.management.protocol.messages;

import com.elrorio.inet.mft.subsystems.management.ManagementService;

public class GetFailoverSyncStateMessage extends Message implements Request {

    public GetFailoverSyncStateMessage() {
    }

    @Override
    public Message execute(ManagementService service) throws ManagementService.ManagerException {
        return new FailoverSyncStateMessage(service.isFailoverSyncCompleted());
    }
}
