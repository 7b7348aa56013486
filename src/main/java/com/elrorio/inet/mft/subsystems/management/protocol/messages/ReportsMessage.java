/*
 * A reply carrying the Report array that GetReportsMessage obtains, returned by the getter without
 * copying.
 */
package com.elrorio.inet.mft.subsystems.management.protocol.messages;

import com.elrorio.inet.mft.audit.reporting.Report;

public class ReportsMessage extends Message {

    private final Report[] reports;

    public ReportsMessage(Report[] reports) {
        this.reports = reports;
    }

    public Report[] getReports() {
        return reports;
    }
}
