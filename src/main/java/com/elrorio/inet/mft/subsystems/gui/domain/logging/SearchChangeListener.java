/*
 * Callback pair that is handed a LogEntry when one is added or removed.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.logging;

public interface SearchChangeListener {

    void added(LogEntry entry);

    void removed(LogEntry entry);
}
