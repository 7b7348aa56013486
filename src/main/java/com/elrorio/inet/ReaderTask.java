/*
 * Pairs a download with the stream its caller reads. run executes the client's active transfer and
 * records any IOException, while reads go straight to the given source. close closes the source,
 * polls until run has finished, then calls finishDownload and always clearTransfer, and last
 * rethrows the failure from run. The transfer is captured from the client in the constructor, so
 * the task must be built while that transfer is active.
 */
package com.elrorio.inet;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.util.logging.Level;

/**
 * Runs a client's active download and hands its bytes to the reader; closing it ends the download.
 *
 */
public class ReaderTask extends InputStream implements Runnable {

    private final RemoteFileClient client;
    private final InputStream source;
    private final TransferListener listener;
    private final Transfer transfer;
    /**
     * Volatile because run sets these on its own thread while close polls them from the reader's
     * thread.
     */
    private volatile boolean finished;
    private volatile IOException failure;
    private boolean closed;

    public ReaderTask(RemoteFileClient client, InputStream source, TransferListener listener) {
        this.client = client;
        this.source = source;
        this.listener = listener;
        this.transfer = client.activeTransfer;
    }

    public void run() {
        try {
            transfer.execute(new ListenerAdapter(listener, null));
        } catch (IOException e) {
            client.logger.log(Level.FINE, "Download " + transfer.id() + " failed", e);
            failure = e;
        } finally {
            finished = true;
        }
    }

    @Override
    public int read() throws IOException {
        return source.read();
    }

    @Override
    public int read(byte[] bytes, int offset, int length) throws IOException {
        return source.read(bytes, offset, length);
    }

    @Override
    public void close() throws IOException {
        if (closed) {
            return;
        }
        closed = true;
        source.close();
        try {
            while (!finished) {
                RemoteFileClient.RETRY_DELAY.sleep();
            }
            client.finishDownload();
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
