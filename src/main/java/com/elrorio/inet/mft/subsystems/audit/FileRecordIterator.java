/*
 * Iterates over a UTF-8 text file of tab-separated log records, one per line. It keeps one line
 * read ahead, so hasNext only checks whether a line is pending. next parses that line into a
 * LogRecord after reading the following one. I/O failures surface as UncheckedIOException, and
 * callers close the iterator to release the reader.
 */
package com.elrorio.inet.mft.subsystems.audit;

import com.elrorio.inet.mft.LogRecord;
import com.elrorio.inet.mft.RecordIterator;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.NoSuchElementException;

/**
 * Reads back the records that {@link LogRecordWriter} wrote to a file.
 */
public class FileRecordIterator implements RecordIterator {

    private final BufferedReader reader;
    private String line;

    public FileRecordIterator(File file) {
        try {
            reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8);
            // Reading the first line here lets hasNext answer at once; an empty file gives false
            // immediately.
            line = reader.readLine();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public boolean hasNext() {
        return line != null;
    }

    public LogRecord next() {
        if (line == null) {
            throw new NoSuchElementException();
        }
        // The -1 limit keeps trailing empty fields, so a line ending in a tab, such as one with
        // empty transfer data, still gives seven fields.
        String[] fields = line.split("\t", -1);
        try {
            line = reader.readLine();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // The next line is already read, so a malformed line is skipped on the following call.
        // Fields 0 and 5 must parse as longs or NumberFormatException is thrown, and fewer than
        // seven fields throws ArrayIndexOutOfBoundsException.
        return new LogRecord(Long.parseLong(fields[0]), fields[1], fields[2], fields[3], fields[4], Long.parseLong(fields[5]),
            fields[6]);
    }

    public void close() throws IOException {
        reader.close();
    }
}
