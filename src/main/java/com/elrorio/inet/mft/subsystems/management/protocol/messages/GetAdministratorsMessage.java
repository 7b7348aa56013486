/*
 * Request with no parameters for the administrator set; execute reads it from the service and
 * replies with an AdministratorsMessage holding that set.
 */
package com.elrorio.inet.mft.subsystems.management.protocol.messages;

import com.elrorio.inet.mft.subsystems.management.ManagementService;

public class GetAdministratorsMessage extends Message implements Request {

    public GetAdministratorsMessage() {
    }

    @Override
    public Message execute(ManagementService service) throws ManagementService.ManagerException {
        return new AdministratorsMessage(service.getAdministrators());
    }
}
