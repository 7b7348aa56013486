/*
 * Parameterless request for the domains autostart settings; execute calls the service's
 * getDomainsAutostart and replies with a DomainsAutostartMessage carrying the result.
 */
package com.elrorio.inet.mft.subsystems.management.protocol.messages;

import com.elrorio.inet.mft.subsystems.management.ManagementService;

public class GetDomainsAutostartMessage extends Message implements Request {

    public GetDomainsAutostartMessage() {
    }

    @Override
    public Message execute(ManagementService service) throws ManagementService.ManagerException {
        return new DomainsAutostartMessage(service.getDomainsAutostart());
    }
}
