package com.elrorio.inet.mft;

import java.io.Closeable;
import java.util.Iterator;

/**
 * The records of a log, oldest first; closed when read.
 */
public interface RecordIterator extends Iterator<LogRecord>, Closeable {
}
