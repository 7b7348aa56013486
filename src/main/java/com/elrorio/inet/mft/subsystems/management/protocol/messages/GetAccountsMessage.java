/*
 * Request for the accounts of one domain; execute calls the service's getAccounts with the stored
 * domain and returns the array wrapped in an AccountsMessage.
 */
package com.elrorio.inet.mft.subsystems.management.protocol.messages;

import com.elrorio.inet.mft.subsystems.management.ManagementService;

public class GetAccountsMessage extends Message implements Request {

    private final String domain;

    public GetAccountsMessage(String domain) {
        this.domain = domain;
    }

    @Override
    public Message execute(ManagementService service) throws ManagementService.ManagerException {
        return new AccountsMessage(service.getAccounts(domain));
    }
}
