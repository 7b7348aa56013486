/*
 * A request naming a domain and a numeric trigger id; execute hands both to killTrigger and
 * answers OkMessage, letting any ManagerException propagate to the caller.
 */
package com.elrorio.inet.mft.subsystems.management.protocol.messages;

import com.elrorio.inet.mft.subsystems.management.ManagementService;

public class KillTriggerMessage extends Message implements Request {

    private final String domain;
    private final long triggerId;

    public KillTriggerMessage(String domain, long triggerId) {
        this.domain = domain;
        this.triggerId = triggerId;
    }

    @Override
    public Message execute(ManagementService service) throws ManagementService.ManagerException {
        service.killTrigger(domain, triggerId);
        return new OkMessage();
    }
}
