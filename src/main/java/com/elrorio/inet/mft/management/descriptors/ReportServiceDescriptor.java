/*
 * Wraps a list of reports for a service; the list is kept by reference, not copied.
 */
package com.elrorio.inet.mft.management.descriptors;

import com.elrorio.inet.mft.audit.reporting.Report;

import java.util.List;

public class ReportServiceDescriptor extends ServiceDescriptor {

    private final List<Report> reports;

    public ReportServiceDescriptor(List<Report> reports) {
        this.reports = reports;
    }

    public List<Report> getReports() {
        return reports;
    }
}
