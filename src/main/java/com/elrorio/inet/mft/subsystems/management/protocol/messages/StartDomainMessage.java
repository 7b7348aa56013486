/*
 * A request naming one domain; executing it calls the service's startDomain with that name and
 * answers with an OkMessage if no ManagerException is thrown.
 */
package com.elrorio.inet.mft.subsystems.management.protocol.messages;

import com.elrorio.inet.mft.subsystems.management.ManagementService;

public class StartDomainMessage extends Message implements Request {

    private final String domain;

    public StartDomainMessage(String domain) {
        this.domain = domain;
    }

    @Override
    public Message execute(ManagementService service) throws ManagementService.ManagerException {
        service.startDomain(domain);
        return new OkMessage();
    }
}
