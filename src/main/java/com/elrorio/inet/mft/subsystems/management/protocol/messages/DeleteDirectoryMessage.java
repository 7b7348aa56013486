/*
 * Request to delete a directory at a path, with a flag choosing recursive deletion. execute
 * forwards both values to the service's deleteDirectory and replies OkMessage when it returns; how
 * a non-empty directory is handled is decided by the service.
 */
package com.elrorio.inet.mft.subsystems.management.protocol.messages;

import com.elrorio.inet.mft.subsystems.management.ManagementService;

public class DeleteDirectoryMessage extends Message implements Request {

    private final String path;
    private final boolean recursively;

    public DeleteDirectoryMessage(String path, boolean recursively) {
        this.path = path;
        this.recursively = recursively;
    }

    @Override
    public Message execute(ManagementService service) throws ManagementService.ManagerException {
        service.deleteDirectory(path, recursively);
        return new OkMessage();
    }
}
