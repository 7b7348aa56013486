/*
 * A request that pauses one domain by name through the management service and replies OkMessage
 * once pauseDomain returns without throwing.
 */
package com.elrorio.inet.mft.subsystems.management.protocol.messages;

import com.elrorio.inet.mft.subsystems.management.ManagementService;

public class PauseDomainMessage extends Message implements Request {

    private final String domain;

    public PauseDomainMessage(String domain) {
        this.domain = domain;
    }

    @Override
    public Message execute(ManagementService service) throws ManagementService.ManagerException {
        service.pauseDomain(domain);
        return new OkMessage();
    }
}
