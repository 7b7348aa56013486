/*
 * A request carrying a domain name and a report; executing it passes both to the service's
 * storeReport and answers with an OkMessage, unless that call throws a ManagerException, which
 * then propagates to the caller.
 */
package com.elrorio.inet.mft.subsystems.management.protocol.messages;

import com.elrorio.inet.mft.audit.reporting.Report;
import com.elrorio.inet.mft.subsystems.management.ManagementService;

public class StoreReportMessage extends Message implements Request {

    private final String domain;
    private final Report report;

    public StoreReportMessage(String domain, Report report) {
        this.domain = domain;
        this.report = report;
    }

    @Override
    public Message execute(ManagementService service) throws ManagementService.ManagerException {
        service.storeReport(domain, report);
        return new OkMessage();
    }
}
