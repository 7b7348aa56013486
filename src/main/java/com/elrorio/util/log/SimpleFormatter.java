package com.elrorio.util.log;

import java.util.logging.LogRecord;

/**
 * Formats a log record as one line: level and message.
 */
public class SimpleFormatter extends java.util.logging.Formatter {

    @Override
    public String format(LogRecord record) {
        return record.getLevel() + ": " + formatMessage(record) + System.lineSeparator();
    }
}
