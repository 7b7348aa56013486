/*
 * A request that sets the accounts of a group within a domain: execute forwards domain, group name
 * and the uncopied array of account names to setGroupAccounts, then replies OkMessage.
 */
package com.elrorio.inet.mft.subsystems.management.protocol.messages;

import com.elrorio.inet.mft.subsystems.management.ManagementService;

public class SetGroupAccountsMessage extends Message implements Request {

    private final String domain;
    private final String group;
    private final String[] names;

    public SetGroupAccountsMessage(String domain, String group, String[] names) {
        this.domain = domain;
        this.group = group;
        this.names = names;
    }

    @Override
    public Message execute(ManagementService service) throws ManagementService.ManagerException {
        service.setGroupAccounts(domain, group, names);
        return new OkMessage();
    }
}
