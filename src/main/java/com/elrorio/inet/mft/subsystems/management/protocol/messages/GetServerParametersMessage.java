/*
 * A request with no fields whose execute fetches the server parameters from the management service
 * and replies with a ServerParametersMessage carrying them.
 */
package com.elrorio.inet.mft.subsystems.management.protocol.messages;

import com.elrorio.inet.mft.subsystems.management.ManagementService;

public class GetServerParametersMessage extends Message implements Request {

    public GetServerParametersMessage() {
    }

    @Override
    public Message execute(ManagementService service) throws ManagementService.ManagerException {
        return new ServerParametersMessage(service.getServerParameters());
    }
}
