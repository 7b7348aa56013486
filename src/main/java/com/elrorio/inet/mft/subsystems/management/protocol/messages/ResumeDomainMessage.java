/*
 * A request that resumes one domain by name through the management service and replies OkMessage
 * once resumeDomain returns without throwing.
 */
package com.elrorio.inet.mft.subsystems.management.protocol.messages;

import com.elrorio.inet.mft.subsystems.management.ManagementService;

public class ResumeDomainMessage extends Message implements Request {

    private final String domain;

    public ResumeDomainMessage(String domain) {
        this.domain = domain;
    }

    @Override
    public Message execute(ManagementService service) throws ManagementService.ManagerException {
        service.resumeDomain(domain);
        return new OkMessage();
    }
}
