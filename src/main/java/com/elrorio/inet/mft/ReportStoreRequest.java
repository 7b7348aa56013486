/*
 * Request pairing a domain name with a Report, both set once in the constructor and exposed
 * through getters without null checks.
 */
package com.elrorio.inet.mft;

import com.elrorio.inet.mft.audit.reporting.Report;

public class ReportStoreRequest {

    private final String domainName;
    private final Report report;

    public ReportStoreRequest(String domainName, Report report) {
        this.domainName = domainName;
        this.report = report;
    }

    public String getDomainName() {
        return domainName;
    }

    public Report getReport() {
        return report;
    }
}
