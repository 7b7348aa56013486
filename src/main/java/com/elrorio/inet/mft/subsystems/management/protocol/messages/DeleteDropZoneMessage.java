/*
 * Request to delete the drop zone with a given name in a domain. execute forwards domain and name
 * to deleteDropZone and answers OkMessage when the service returns normally.
 */
package com.elrorio.inet.mft.subsystems.management.protocol.messages;

import com.elrorio.inet.mft.subsystems.management.ManagementService;

public class DeleteDropZoneMessage extends Message implements Request {

    private final String domain;
    private final String name;

    public DeleteDropZoneMessage(String domain, String name) {
        this.domain = domain;
        this.name = name;
    }

    @Override
    public Message execute(ManagementService service) throws ManagementService.ManagerException {
        service.deleteDropZone(domain, name);
        return new OkMessage();
    }
}
