/*
 * Contract for a sink that accepts an ErrorSource.
 */
package com.elrorio.util.gui.error;

public interface ErrorSink {
    void accept(ErrorSource source);
}
