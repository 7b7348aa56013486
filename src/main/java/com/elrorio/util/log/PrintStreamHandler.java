/*
 * A java.util.logging handler that formats each loggable record with the formatter given at
 * construction and prints it to one stream; publish never flushes by itself.
 */
package com.elrorio.util.log;

import java.io.PrintStream;
import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

/**
 * Writes the log records to a print stream.
 */
public class PrintStreamHandler extends Handler {

    private final PrintStream stream;

    public PrintStreamHandler(PrintStream stream, Formatter formatter) {
        this.stream = stream;
        setFormatter(formatter);
    }

    public PrintStream getStream() {
        return stream;
    }

    @Override
    public void publish(LogRecord record) {
        if (isLoggable(record)) {
            stream.print(getFormatter().format(record));
        }
    }

    @Override
    public void flush() {
        stream.flush();
    }

    @Override
    public void close() {
        // Close only flushes and never closes the stream, so a shared stream such as System.err
        // stays usable.
        flush();
    }
}
