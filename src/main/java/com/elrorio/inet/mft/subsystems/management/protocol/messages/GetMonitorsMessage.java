/*
 * Request for the monitors of one domain; execute passes the stored domain to the service's
 * getMonitors and wraps the result in a MonitorsMessage reply.
 */
package com.elrorio.inet.mft.subsystems.management.protocol.messages;

import com.elrorio.inet.mft.subsystems.management.ManagementService;

public class GetMonitorsMessage extends Message implements Request {

    private final String domain;

    public GetMonitorsMessage(String domain) {
        this.domain = domain;
    }

    @Override
    public Message execute(ManagementService service) throws ManagementService.ManagerException {
        return new MonitorsMessage(service.getMonitors(domain));
    }
}
