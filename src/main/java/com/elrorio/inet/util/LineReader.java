/*
 * Splits a character stream, decoded with the platform default charset, into lines ended by a
 * possibly multi-character separator. readLine appends one character at a time and stops once the
 * buffer contains the separator, which it removes.
 */
package com.elrorio.inet.util;

import com.elrorio.util.Assert;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class LineReader {

    public LineReader(InputStream in, String lineSeparator) {
        Assert.notNull(in);
        Assert.notNull(lineSeparator);
        reader = new InputStreamReader(in);
        this.lineSeparator = lineSeparator;
    }

    public synchronized String readLine()
        throws IOException {
        // For input "a\n\nb" with separator "\n", calls return "a", "" and "b", all but the last
        // with hasDelimiter true, then null.
        hasDelimiter = false;
        if(eof) {
            return null;
        }
        StringBuffer line = new StringBuffer();
        int ch = reader.read();
        while (ch > -1) {
            line.append((char)ch);
            int index = line.toString().indexOf(lineSeparator);
            if (index == 0) {
                line.delete(index, line.length());
                hasDelimiter = true;
                break;
            } else if (index > 0) {
                line.delete(index, line.length());
                hasDelimiter = true;
                break;
            }
            ch = reader.read();
        }
        // Once the stream has ended, every later call returns null without reading.
        if(ch == -1) {
            eof = true;
        }
        // An empty buffer at the end of the stream means no line is left, so null is returned and
        // lineNumber stays unchanged.
        if(eof && line.length() == 0) {
            return null;
        }
        lineNumber++;
        return line.toString();
    }

    public synchronized long getLineNumber() {
        return lineNumber;
    }

    public synchronized void close()
        throws IOException {
        reader.close();
    }

    /**
     * Any IOException from closing is discarded.
     */
    public synchronized void safeClose() {
        try {
            this.close();
        } catch (IOException e) {
        }
    }

    public boolean hasDelimiter() {
        return hasDelimiter;
    }

    private final InputStreamReader reader;
    private final String lineSeparator;
    private int lineNumber = 0;
    private boolean eof;
    private boolean hasDelimiter = false;
}
