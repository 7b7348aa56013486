/*
 * Two callbacks, each receiving an ErrorReport, for its ready and its done stages.
 */
package com.elrorio.util.gui.error;

public interface ErrorReportObserver {
    void onReportReady(ErrorReport report);
    void onReportDone(ErrorReport report);
}
