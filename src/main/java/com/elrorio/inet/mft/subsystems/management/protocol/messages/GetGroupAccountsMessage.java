/*
 * Request for the accounts of a named group within a domain; execute passes domain and name to
 * getGroupAccounts and wraps the result in a GroupAccountsMessage reply.
 */
package com.elrorio.inet.mft.subsystems.management.protocol.messages;

import com.elrorio.inet.mft.subsystems.management.ManagementService;

public class GetGroupAccountsMessage extends Message implements Request {

    private final String domain;
    private final String name;

    public GetGroupAccountsMessage(String domain, String name) {
        this.domain = domain;
        this.name = name;
    }

    @Override
    public Message execute(ManagementService service) throws ManagementService.ManagerException {
        return new GroupAccountsMessage(service.getGroupAccounts(domain, name));
    }
}
