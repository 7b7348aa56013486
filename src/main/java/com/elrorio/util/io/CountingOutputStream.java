/*
 * Keeps a running total of the bytes written to the wrapped stream.
 */
package com.elrorio.util.io;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Counts the bytes written through it.
 */
public class CountingOutputStream extends FilterOutputStream {

    private long count;

    public CountingOutputStream(OutputStream out) {
        super(out);
    }

    public long getCount() {
        return count;
    }

    @Override
    public void write(int b) throws IOException {
        out.write(b);
        // Counted after the write, so a write that throws is not counted.
        count++;
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        // Writing the array straight to out avoids FilterOutputStream's byte-by-byte path, which
        // would count each byte a second time through write(int).
        out.write(b, off, len);
        count += len;
    }
}
