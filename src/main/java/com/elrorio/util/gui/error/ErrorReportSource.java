/*
 * Contract for a source that accepts ErrorReportListener registrations.
 */
package com.elrorio.util.gui.error;

public interface ErrorReportSource {
    void register(ErrorReportListener listener);
}
