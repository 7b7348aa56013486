/*
 * Allows at most size bytes to be read or skipped from a wrapped stream, after which reads return
 * -1 even if the stream has more. A Counter tracks both the bytes read and the position reached.
 * Closing reaches the wrapped stream only when closeStream was set.
 */
package com.elrorio.util.io;

import com.elrorio.util.Assert;

import java.io.IOException;
import java.io.InputStream;

public class LimitedInputStream extends InputStream {

    protected final InputStream stream;
    protected final long size;
    protected final boolean closeStream;
    /**
     * Counts from the first byte read through this stream, not from the start of the wrapped
     * stream.
     */
    protected final Counter counter = new Counter();

    public LimitedInputStream(InputStream stream, long size, boolean closeStream) {
        Assert.notNull(stream);
        this.stream = stream;
        this.size = size;
        this.closeStream = closeStream;
    }

    public int read() throws IOException {
        if (counter.position >= size) {
            return -1;
        }
        int b = stream.read();
        if (b >= 0) {
            counter.read(1);
        }
        return b;
    }

    public int read(byte[] buffer, int offset, int length) throws IOException {
        // The request is clamped to the bytes left: with size 10 and position 8, a request for 5
        // reads at most 2.
        long left = size - counter.position;
        if (left <= 0) {
            return -1;
        }
        // The cast stays in int range because the minimum is at most length.
        int read = stream.read(buffer, offset, (int) Math.min(length, left));
        if (read > 0) {
            counter.read(read);
        }
        return read;
    }

    public long skip(long n) throws IOException {
        long skipped = stream.skip(Math.min(n, size - counter.position));
        // Skipping moves only the position, so position can exceed numRead.
        counter.position += skipped;
        return skipped;
    }

    public int available() throws IOException {
        // Never reports more than the bytes left within the limit.
        return (int) Math.min(stream.available(), size - counter.position);
    }

    public void close() throws IOException {
        if (closeStream) {
            stream.close();
        }
    }

    public String toString() {
        return "size=" + size + ", read=" + counter.numRead + ", position=" + counter.position;
    }

    /**
     * numRead counts bytes actually read, while position also includes bytes skipped.
     */
    public static class Counter {

        private long numRead;
        private long position;

        private void read(int count) {
            numRead += count;
            position += count;
        }

        public long getNumRead() {
            return numRead;
        }

        public long getPosition() {
            return position;
        }
    }
}
