/*
 * Request to delete an account template named within a domain. execute forwards domain and name to
 * deleteAccountTemplate and replies with OkMessage once the service returns; a ManagerException is
 * passed on unchanged.
 */
package com.elrorio.inet.mft.subsystems.management.protocol.messages;

import com.elrorio.inet.mft.subsystems.management.ManagementService;

public class DeleteAccountTemplateMessage extends Message implements Request {

    private final String domain;
    private final String name;

    public DeleteAccountTemplateMessage(String domain, String name) {
        this.domain = domain;
        this.name = name;
    }

    @Override
    public Message execute(ManagementService service) throws ManagementService.ManagerException {
        service.deleteAccountTemplate(domain, name);
        return new OkMessage();
    }
}
