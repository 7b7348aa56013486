/*
 * Callbacks from an editor presenter that tell its owner whether editing was cancelled or a report
 * was stored.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.reports;

import com.elrorio.inet.mft.audit.reporting.Report;

public interface ReportEditorListener {

    void onEditorCancelled(ReportEditorPresenter view);

    void onReportSaved(ReportEditorPresenter view, Report report);
}
