/*
 * A request naming a domain and a numeric trigger id; execute passes both to resumeTrigger and
 * answers OkMessage, with any ManagerException propagating to the caller.
 */
package com.elrorio.inet.mft.subsystems.management.protocol.messages;

import com.elrorio.inet.mft.subsystems.management.ManagementService;

public class ResumeTriggerMessage extends Message implements Request {

    private final String domain;
    private final long triggerId;

    public ResumeTriggerMessage(String domain, long triggerId) {
        this.domain = domain;
        this.triggerId = triggerId;
    }

    @Override
    public Message execute(ManagementService service) throws ManagementService.ManagerException {
        service.resumeTrigger(domain, triggerId);
        return new OkMessage();
    }
}
