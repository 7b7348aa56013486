/*
 * A request that sets the description text of one domain: execute passes the domain and
 * description to setDomainDescription, then replies OkMessage; a ManagerException from the service
 * propagates unchanged.
 */
package com.elrorio.inet.mft.subsystems.management.protocol.messages;

import com.elrorio.inet.mft.subsystems.management.ManagementService;

public class SetDomainDescriptionMessage extends Message implements Request {

    private final String domain;
    private final String description;

    public SetDomainDescriptionMessage(String domain, String description) {
        this.domain = domain;
        this.description = description;
    }

    @Override
    public Message execute(ManagementService service) throws ManagementService.ManagerException {
        service.setDomainDescription(domain, description);
        return new OkMessage();
    }
}
