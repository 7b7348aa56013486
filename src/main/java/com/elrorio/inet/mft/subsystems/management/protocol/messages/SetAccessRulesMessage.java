/*
 * A request that replaces a domain's IP access rules: execute hands the domain and the rule array
 * to setAccessRules, then replies OkMessage.
 */
package com.elrorio.inet.mft.subsystems.management.protocol.messages;

import com.elrorio.inet.mft.security.IPAccessRule;
import com.elrorio.inet.mft.subsystems.management.ManagementService;

public class SetAccessRulesMessage extends Message implements Request {

    private final String domain;
    /**
     * Kept as the caller's array reference; later changes to that array before execute runs are
     * seen by the service.
     */
    private final IPAccessRule[] rules;

    public SetAccessRulesMessage(String domain, IPAccessRule[] rules) {
        this.domain = domain;
        this.rules = rules;
    }

    @Override
    public Message execute(ManagementService service) throws ManagementService.ManagerException {
        service.setAccessRules(domain, rules);
        return new OkMessage();
    }
}
