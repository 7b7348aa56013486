package com.elrorio.inet.mft.subsystems.gui.domain.logging;

/**
 * A log search as the searches tab lists it.
 */
public class LogEntry {
}
