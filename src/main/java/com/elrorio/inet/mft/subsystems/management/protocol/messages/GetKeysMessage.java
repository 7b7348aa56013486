/*
 * Parameterless request for the stored keys; execute wraps the service's getKeys result in a
 * KeysMessage.
 */
package com.elrorio.inet.mft.subsystems.management.protocol.messages;

import com.elrorio.inet.mft.subsystems.management.ManagementService;

import java.io.IOException;

public class GetKeysMessage extends Message implements Request {

    @Override
    public Message execute(ManagementService service) throws ManagementService.ManagerException {
        try {
            return new KeysMessage(service.getKeys());
        } catch (IOException e) {
            throw new ManagementService.ManagerException(e);
        }
    }
}
