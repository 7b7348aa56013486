/*
 * Mutable query whose Report array is null until the one-argument reports overload fills it.
 */
package com.elrorio.inet.mft;

import com.elrorio.inet.mft.audit.reporting.Report;

public class ReportsQuery {

    private Report[] reports;

    public ReportsQuery() {
    }

    public Report[] reports() {
        return reports;
    }

    public void reports(Report[] reports) {
        this.reports = reports;
    }
}
