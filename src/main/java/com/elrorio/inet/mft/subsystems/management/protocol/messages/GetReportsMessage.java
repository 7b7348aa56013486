/*
 * Asks the management service for the reports of the domain given at construction and answers with
 * a ReportsMessage that wraps the returned array.
 */
package com.elrorio.inet.mft.subsystems.management.protocol.messages;

import com.elrorio.inet.mft.subsystems.management.ManagementService;

public class GetReportsMessage extends Message implements Request {

    private final String domain;

    public GetReportsMessage(String domain) {
        this.domain = domain;
    }

    @Override
    public Message execute(ManagementService service) throws ManagementService.ManagerException {
        return new ReportsMessage(service.getReports(domain));
    }
}
