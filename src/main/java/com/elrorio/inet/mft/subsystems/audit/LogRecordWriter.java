package com.elrorio.inet.mft.subsystems.audit;

import com.elrorio.inet.mft.LogRecord;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Writes a log record as one line of tab-separated fields: date, client, user, method, status, bytes, transfer data.
 */
public final class LogRecordWriter {

    private LogRecordWriter() {
    }

    public static void write(LogRecord record, OutputStream stream) throws IOException {
        String line = record.getDate() + "\t" + field(record.getClientIp()) + "\t" + field(record.getUsername()) + "\t"
            + field(record.getMethod()) + "\t" + field(record.getServerStatus()) + "\t" + record.getBytes() + "\t"
            + field(record.getTransferData()) + "\n";
        stream.write(line.getBytes(StandardCharsets.UTF_8));
    }

    private static String field(String value) {
        return value == null ? "" : value.replace('\t', ' ').replace('\n', ' ').replace('\r', ' ');
    }
}
