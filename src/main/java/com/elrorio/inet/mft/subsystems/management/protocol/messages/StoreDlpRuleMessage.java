/*
 * A request carrying a domain name and a DLP rule; executing it passes both to the service's
 * storeDlpRule and answers with an OkMessage, unless that call throws a ManagerException, which
 * propagates.
 */
package com.elrorio.inet.mft.subsystems.management.protocol.messages;

import com.elrorio.inet.mft.DlpRule;
import com.elrorio.inet.mft.subsystems.management.ManagementService;

public class StoreDlpRuleMessage extends Message implements Request {

    private final String domain;
    private final DlpRule rule;

    public StoreDlpRuleMessage(String domain, DlpRule rule) {
        this.domain = domain;
        this.rule = rule;
    }

    @Override
    public Message execute(ManagementService service) throws ManagementService.ManagerException {
        service.storeDlpRule(domain, rule);
        return new OkMessage();
    }
}
