/*
 * Streams one transfer from source to target in reads of up to 8192 bytes. After each write it
 * reports the running total and, when a limiter is set, sleeps for as many milliseconds as the
 * limiter returns. When copying ends, normally or by an exception, both the target and the
 * connection are closed. cancel closes only the connection.
 */
package com.elrorio.inet;

import com.elrorio.util.IoUtils;
import com.elrorio.util.net.connection.SyncRawConnection;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;

/**
 * Copies one transfer's bytes from its source to its target over a data connection, then closes both ends.
 *
 */
public class Transfer {

    private static final int BLOCK_SIZE = 8192;

    private final long id;
    private final SyncRawConnection connection;
    private final InputStream source;
    private final OutputStream target;
    private final TransferLimiter limiter;

    public Transfer(long id, SyncRawConnection connection, InputStream source, OutputStream target, TransferLimiter limiter) {
        this.id = id;
        this.connection = connection;
        this.source = source;
        this.target = target;
        this.limiter = limiter;
    }

    public long id() {
        return id;
    }

    public void execute(ListenerAdapter listener) throws IOException {
        byte[] buffer = new byte[BLOCK_SIZE];
        long total = 0L;
        try {
            // The count accumulates per read: reads of 8192, 8192 and 3616 bytes give the listener
            // 8192, 16384 and 20000.
            for (int read; (read = source.read(buffer)) >= 0; ) {
                target.write(buffer, 0, read);
                total += read;
                listener.transferred(total);
                if (limiter != null) {
                    limiter.setBlockSize(read);
                    pause(limiter.getRemaining());
                }
            }
            // The target is closed here so that a failure to close reaches the caller; the quiet
            // close below then covers the error paths.
            target.close();
        } finally {
            IoUtils.closeQuietly(target);
            connection.close();
        }
    }

    public void cancel() {
        connection.close();
    }

    /**
     * Zero or negative values do not sleep; an interrupt becomes InterruptedIOException.
     */
    private static void pause(long millis) throws IOException {
        if (millis > 0L) {
            try {
                Thread.sleep(millis);
            } catch (InterruptedException e) {
                throw new InterruptedIOException();
            }
        }
    }
}
