/*
 * Links an error source to an ErrorReport. onError keeps the source, gives the exception to the
 * report and observes the report. When the report is ready, it is started and this presenter
 * registers with the source. When it is done, a reported report is aborted; otherwise sending is
 * finished.
 */
package com.elrorio.util.gui.error;

import com.elrorio.util.Assert;

public class ErrorReportPresenter implements ErrorReportListener, ErrorReportObserver {

    private final ErrorReport report;

    /**
     * Set only in onError, so onError must run before onReportReady.
     */
    private ErrorReportSource listener;

    public ErrorReportPresenter(ErrorReport report) {
        Assert.notNull(report);
        this.report = report;
    }

    @Override
    public void onError(ErrorReportSource listener, Throwable e) {
        Assert.notNull(listener);

        this.listener = listener;

        report.setException(e);
        report.setObserver(this);
    }

    @Override
    public void onReportReady(ErrorReport report) {
        report.start();
        listener.register(this);
    }

    @Override
    public void onReportDone(ErrorReport report) {
        if (report.isReported()) {
            report.abort();
        }
        else {
            report.finishSending();
        }
    }

}
