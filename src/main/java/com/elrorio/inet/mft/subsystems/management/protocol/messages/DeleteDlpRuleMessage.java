/*
 * Request to delete the DLP rule with a given name in a domain. execute passes both strings to
 * deleteDlpRule and answers OkMessage once the service call completes without a ManagerException.
 */
package com.elrorio.inet.mft.subsystems.management.protocol.messages;

import com.elrorio.inet.mft.subsystems.management.ManagementService;

public class DeleteDlpRuleMessage extends Message implements Request {

    private final String domain;
    private final String name;

    public DeleteDlpRuleMessage(String domain, String name) {
        this.domain = domain;
        this.name = name;
    }

    @Override
    public Message execute(ManagementService service) throws ManagementService.ManagerException {
        service.deleteDlpRule(domain, name);
        return new OkMessage();
    }
}
