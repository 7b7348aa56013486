/*
 * Callbacks that receive the outcome of a report delete confirmation or a cancel.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.reports;

import com.elrorio.inet.mft.audit.reporting.Report;

public interface ReportDeleteListener {

    void onCancel();

    void deleteReport(Report report);

    void onDeleteDeclined();
}
