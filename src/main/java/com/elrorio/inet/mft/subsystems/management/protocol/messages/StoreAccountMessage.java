/*
 * A request carrying a domain name and an account; executing it passes both to the service's
 * storeAccount and answers with an OkMessage, unless that call throws a ManagerException, which
 * propagates.
 */
package com.elrorio.inet.mft.subsystems.management.protocol.messages;

import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.inet.vfs.Account;

public class StoreAccountMessage extends Message implements Request {

    private final String domain;
    private final Account account;

    public StoreAccountMessage(String domain, Account account) {
        this.domain = domain;
        this.account = account;
    }

    @Override
    public Message execute(ManagementService service) throws ManagementService.ManagerException {
        service.storeAccount(domain, account);
        return new OkMessage();
    }
}
