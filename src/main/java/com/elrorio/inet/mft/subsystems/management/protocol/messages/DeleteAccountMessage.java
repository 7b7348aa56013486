/*
 * Request to delete one account identified by domain and username. execute hands both to the
 * service's deleteAccount and returns OkMessage only when that call completes without throwing a
 * ManagerException.
 */
package com.elrorio.inet.mft.subsystems.management.protocol.messages;

import com.elrorio.inet.mft.subsystems.management.ManagementService;

public class DeleteAccountMessage extends Message implements Request {

    private final String domain;
    private final String username;

    public DeleteAccountMessage(String domain, String username) {
        this.domain = domain;
        this.username = username;
    }

    @Override
    public Message execute(ManagementService service) throws ManagementService.ManagerException {
        service.deleteAccount(domain, username);
        return new OkMessage();
    }
}
