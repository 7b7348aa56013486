/*
 * Contract for a source that can be attached to an ErrorSink.
 */
package com.elrorio.util.gui.error;

public interface ErrorSource {
    void attach(ErrorSink sink);
}
