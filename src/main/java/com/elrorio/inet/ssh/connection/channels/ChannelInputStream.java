/*
 * Buffers the data that putData adds and hands it to readers, who wait until bytes arrive, the
 * stream is closed or the channel's read timeout passes. Every byte read is reported to the
 * IncomingWindow so that the peer's send allowance can be renewed. putData and close wake waiting
 * readers with notifyAll.
 */
package com.elrorio.inet.ssh.connection.channels;

import com.elrorio.util.Assert;
import com.elrorio.util.GrowableByteBuffer;

import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;

/**
 * The data a channel receives, read in the order it arrives.
 */
public class ChannelInputStream extends InputStream {

    private final IncomingWindow window;
    private final GrowableByteBuffer buffer = new GrowableByteBuffer();
    private boolean closed;

    public ChannelInputStream(IncomingWindow window) {
        this.window = window;
    }

    public synchronized void putData(byte[] data) throws IOException {
        if (closed) {
            throw new IOException("Stream closed");
        }
        buffer.writeBytes(data);
        notifyAll();
    }

    public synchronized void close() {
        closed = true;
        notifyAll();
    }

    public synchronized int available() {
        return buffer.available();
    }

    public int read() throws IOException {
        byte[] one = new byte[1];
        // Masking keeps the result in 0 to 255, so a byte of 0xff returns 255 and -1 is left for
        // end of stream.
        return read(one, 0, 1) < 0 ? -1 : one[0] & 0xff;
    }

    public int read(byte[] data, int offset, int length) throws IOException {
        Assert.isValidArray(data, offset, length);
        if (length == 0) {
            return 0;
        }
        int read;
        synchronized (this) {
            int timeout = window.getChannel().getReadTimeout();
            long end = System.currentTimeMillis() + timeout;
            while (buffer.available() == 0 && !closed) {
                // With a positive timeout the wait shrinks toward the deadline, and reaching it
                // raises SocketTimeoutException. With zero or less, each pass waits READ_POLL_TIME
                // and then rechecks the buffer and the closed flag.
                long wait = timeout > 0 ? end - System.currentTimeMillis() : Channel.READ_POLL_TIME;
                if (wait <= 0) {
                    throw new SocketTimeoutException("Read timed out");
                }
                try {
                    wait(wait);
                } catch (InterruptedException e) {
                    throw new java.io.InterruptedIOException();
                }
            }
            // The loop ends with an empty buffer only when the stream is closed, so this is end of
            // stream. Data put before close is still read out first.
            if (buffer.available() == 0) {
                return -1;
            }
            read = buffer.readBytes(data, offset, length);
        }
        // This runs after the lock is released, so the window update, which may send a message on
        // the channel, does not hold this stream's monitor.
        window.consume(read);
        return read;
    }
}
