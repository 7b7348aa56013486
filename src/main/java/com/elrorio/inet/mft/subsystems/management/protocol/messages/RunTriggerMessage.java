/*
 * A request that runs a trigger in a domain; unlike the kill and resume requests, it names the
 * trigger by string rather than a numeric id, then replies OkMessage.
 */
package com.elrorio.inet.mft.subsystems.management.protocol.messages;

import com.elrorio.inet.mft.subsystems.management.ManagementService;

public class RunTriggerMessage extends Message implements Request {

    private final String domain;
    private final String trigger;

    public RunTriggerMessage(String domain, String trigger) {
        this.domain = domain;
        this.trigger = trigger;
    }

    @Override
    public Message execute(ManagementService service) throws ManagementService.ManagerException {
        service.runTrigger(domain, trigger);
        return new OkMessage();
    }
}
