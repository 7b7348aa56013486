/*
 * Parameterless request for the database driver names; execute reads them from the service and
 * replies with a DbDriversMessage holding the array.
 */
package com.elrorio.inet.mft.subsystems.management.protocol.messages;

import com.elrorio.inet.mft.subsystems.management.ManagementService;

public class GetDbDriversMessage extends Message implements Request {

    public GetDbDriversMessage() {
    }

    @Override
    public Message execute(ManagementService service) throws ManagementService.ManagerException {
        return new DbDriversMessage(service.getDbDrivers());
    }
}
