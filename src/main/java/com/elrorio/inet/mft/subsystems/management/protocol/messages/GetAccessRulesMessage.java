/*
 * Request for the IP access rules of one domain; execute asks the service for them and wraps the
 * returned array in an AccessRulesMessage reply.
 */
package com.elrorio.inet.mft.subsystems.management.protocol.messages;

import com.elrorio.inet.mft.subsystems.management.ManagementService;

public class GetAccessRulesMessage extends Message implements Request {

    private final String domain;

    public GetAccessRulesMessage(String domain) {
        this.domain = domain;
    }

    @Override
    public Message execute(ManagementService service) throws ManagementService.ManagerException {
        return new AccessRulesMessage(service.getAccessRules(domain));
    }
}
