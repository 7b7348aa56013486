/*
 * Contract for an error report that holds an exception, an observer and a reported state.
 */
package com.elrorio.util.gui.error;

public interface ErrorReport {
    void setObserver(ErrorReportObserver observer);
    void start();
    void finishSending();
    void abort();
    void setException(Throwable exception);
    boolean isReported();
}
