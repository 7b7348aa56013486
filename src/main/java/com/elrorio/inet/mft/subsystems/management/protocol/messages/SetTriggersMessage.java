/*
 * A request carrying a domain name and a trigger list; executing it passes both to the service's
 * setTriggers and answers with an OkMessage, or lets a ManagerException from that call propagate
 * instead.
 */
package com.elrorio.inet.mft.subsystems.management.protocol.messages;

import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.inet.mft.workflow.Trigger;

import java.util.List;

public class SetTriggersMessage extends Message implements Request {

    private final String domain;
    private final List<Trigger> triggers;

    public SetTriggersMessage(String domain, List<Trigger> triggers) {
        this.domain = domain;
        this.triggers = triggers;
    }

    @Override
    public Message execute(ManagementService service) throws ManagementService.ManagerException {
        service.setTriggers(domain, triggers);
        return new OkMessage();
    }
}
