/*
 * Callback contract that receives an ErrorReportSource together with a Throwable.
 */
package com.elrorio.util.gui.error;

public interface ErrorReportListener {
    void onError(ErrorReportSource source, Throwable exception);
}
