/*
 * Request to delete a whole domain by name; execute calls the service's deleteDomain with it and
 * returns OkMessage unless a ManagerException is thrown.
 */
package com.elrorio.inet.mft.subsystems.management.protocol.messages;

import com.elrorio.inet.mft.subsystems.management.ManagementService;

public class DeleteDomainMessage extends Message implements Request {

    private final String domain;

    public DeleteDomainMessage(String domain) {
        this.domain = domain;
    }

    @Override
    public Message execute(ManagementService service) throws ManagementService.ManagerException {
        service.deleteDomain(domain);
        return new OkMessage();
    }
}
