/*
 * Request to create one directory: execute passes the stored path to the service's createDirectory
 * and answers OkMessage, while a ManagerException from the service reaches the caller instead.
 */
package com.elrorio.inet.mft.subsystems.management.protocol.messages;

import com.elrorio.inet.mft.subsystems.management.ManagementService;

public class CreateDirectoryMessage extends Message implements Request {

    private final String path;

    public CreateDirectoryMessage(String path) {
        this.path = path;
    }

    @Override
    public Message execute(ManagementService service) throws ManagementService.ManagerException {
        service.createDirectory(path);
        return new OkMessage();
    }
}
