/*
 * Pairs an upload with the stream its caller writes. run executes the client's active transfer and
 * records any IOException, while writes go straight to the given target. close closes the target,
 * polls until run has finished, then calls finishUpload and always clearTransfer, and last
 * rethrows the failure from run. The closed flag makes a second close return at once.
 */
package com.elrorio.inet;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.util.logging.Level;

/**
 * Runs a client's active upload with the bytes written to it; closing it ends the upload.
 *
 */
public class WriterTask extends OutputStream implements Runnable {

    private final RemoteFileClient client;
    private final OutputStream target;
    private final TransferListener listener;
    private final Transfer transfer;
    private volatile boolean finished;
    private volatile IOException failure;
    private boolean closed;

    public WriterTask(RemoteFileClient client, OutputStream target, TransferListener listener) {
        this.client = client;
        this.target = target;
        this.listener = listener;
        this.transfer = client.activeTransfer;
    }

    public void run() {
        try {
            transfer.execute(new ListenerAdapter(listener, null));
        } catch (IOException e) {
            client.logger.log(Level.FINE, "Upload " + transfer.id() + " failed", e);
            failure = e;
        } finally {
            finished = true;
        }
    }

    @Override
    public void write(int b) throws IOException {
        target.write(b);
    }

    @Override
    public void write(byte[] bytes, int offset, int length) throws IOException {
        target.write(bytes, offset, length);
    }

    @Override
    public void close() throws IOException {
        if (closed) {
            return;
        }
        closed = true;
        target.close();
        try {
            while (!finished) {
                // If the wait is interrupted, finishUpload is skipped but the transfer is still
                // cleared, and the caller gets InterruptedIOException instead.
                RemoteFileClient.RETRY_DELAY.sleep();
            }
            client.finishUpload();
        } catch (InterruptedException e) {
            throw new InterruptedIOException();
        } finally {
            client.clearTransfer();
        }
        if (failure != null) {
            throw failure;
        }
    }
}
