/*
 * A request with no data; executing it calls the service's startFileIndexing and answers with an
 * OkMessage unless that call throws.
 */
package com.elrorio.inet.mft.subsystems.management.protocol.messages;

import com.elrorio.inet.mft.subsystems.management.ManagementService;

public class StartFileIndexingMessage extends Message implements Request {

    public StartFileIndexingMessage() {
    }

    @Override
    public Message execute(ManagementService service) throws ManagementService.ManagerException {
        service.startFileIndexing();
        return new OkMessage();
    }
}
