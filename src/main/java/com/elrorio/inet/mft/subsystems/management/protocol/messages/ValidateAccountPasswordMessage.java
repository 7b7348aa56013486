/*
 * A request with a domain, username and password; executing it passes them in that order to
 * validateAccountPassword, and the reply carries no result, so the caller learns only whether the
 * call returned or threw.
 */
package com.elrorio.inet.mft.subsystems.management.protocol.messages;

import com.elrorio.inet.mft.subsystems.management.ManagementService;

public class ValidateAccountPasswordMessage extends Message implements Request {

    private final String domain;
    private final String username;
    private final String password;

    public ValidateAccountPasswordMessage(String domain, String username, String password) {
        this.domain = domain;
        this.username = username;
        this.password = password;
    }

    @Override
    public Message execute(ManagementService service) throws ManagementService.ManagerException {
        service.validateAccountPassword(domain, username, password);
        return new OkMessage();
    }
}
