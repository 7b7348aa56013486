/*
 * Copies a directory tree in two phases. The subclass's collect maps each source to its target,
 * and then its transfer handles one entry at a time. With one thread or fewer, the caller's
 * session runs through all entries on the calling thread. Otherwise, each pool thread takes its
 * own copy of the session, connects it and applies the setup operation. It then draws entries from
 * one shared iterator. The cancel flags and the running map are shared by all workers.
 */
package com.elrorio.filetransfer;

import com.elrorio.util.TimeInterval;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * Transfers the files of a directory tree, one after another on the given transfer, or over several
 * copies of it at once. Each copy connects and gets the setup operation first.
 */
abstract class DirectoryOperation<T> implements FileTransferOperation {

    private final FileTransferOperation setup;
    private final int threads;
    private final TimeInterval timeout;
    private final Integer bufferSize;
    /**
     * Holds keys to skip when a worker reaches them. running maps each key now being transferred
     * to its session, so cancel can interrupt that session.
     */
    private final Set<Object> cancelled = ConcurrentHashMap.newKeySet();
    private final Map<Object, FileTransfer> running = new ConcurrentHashMap<Object, FileTransfer>();
    private volatile boolean cancelledAll;

    DirectoryOperation(FileTransferOperation setup, int threads, TimeInterval timeout, Integer bufferSize) {
        this.setup = setup;
        this.threads = threads;
        this.timeout = timeout;
        this.bufferSize = bufferSize;
    }

    protected abstract Map<T, String> collect(FileTransfer transfer) throws FileTransferException;

    protected abstract void transfer(FileTransfer transfer, T source, String target) throws FileTransferException;

    @Override
    public void applyTo(FileTransfer transfer) throws FileTransferException {
        if (bufferSize != null) {
            transfer.setBlockTransferSize(bufferSize);
        }
        final Iterator<Map.Entry<T, String>> files = collect(transfer).entrySet().iterator();
        // The caller's session is used as given: it is not connected here, and the setup operation
        // is not applied.
        if (threads <= 1) {
            run(transfer, files);
            return;
        }
        ExecutorService pool = Executors.newFixedThreadPool(threads);
        try {
            Future<?>[] workers = new Future<?>[threads];
            for (int i = 0; i < threads; i++) {
                final FileTransfer copy = transfer.copy();
                workers[i] = pool.submit(() -> {
                    copy.connect();
                    try {
                        setup.applyTo(copy);
                        run(copy, files);
                    } finally {
                        copy.disconnect();
                    }
                    return null;
                });
            }
            pool.shutdown();
            // Waits up to the timeout for every worker. If any is still busy, cancel interrupts
            // running transfers, and the finally block forces the pool down.
            if (!pool.awaitTermination(timeout.toMillis(), TimeUnit.MILLISECONDS)) {
                cancel();
                throw new FileTransferException("Directory transfer timed out");
            }
            for (Future<?> worker : workers) {
                // A worker's failure arrives as an ExecutionException. The catch below wraps its
                // cause, so a FileTransferException thrown by a worker is rethrown as itself.
                worker.get();
            }
        } catch (FileTransferException e) {
            throw e;
        } catch (Exception e) {
            throw FileTransferException.wrap(e.getCause() instanceof Exception ? (Exception) e.getCause() : e);
        } finally {
            pool.shutdownNow();
        }
    }

    private void run(FileTransfer transfer, Iterator<Map.Entry<T, String>> files) throws FileTransferException {
        while (!cancelledAll) {
            Map.Entry<T, String> file;
            // hasNext and next must happen under one lock. Otherwise two workers could both pass
            // hasNext for the last entry.
            synchronized (files) {
                if (!files.hasNext()) {
                    return;
                }
                file = files.next();
            }
            if (cancelled.contains(file.getKey())) {
                continue;
            }
            running.put(file.getKey(), transfer);
            try {
                transfer(transfer, file.getKey(), file.getValue());
            } finally {
                running.remove(file.getKey());
            }
        }
        // Reached only when cancelledAll ends the loop: a worker still looping at that point ends
        // with this exception, in either mode.
        throw new TransferOperationCancelledException();
    }

    public void cancel() {
        cancelledAll = true;
        for (FileTransfer transfer : running.values()) {
            transfer.interrupt();
        }
    }

    /**
     * A file not yet reached is skipped. One already under way is interrupted only while it is
     * listed in running.
     */
    public void cancel(Object file) {
        cancelled.add(file);
        FileTransfer transfer = running.get(file);
        if (transfer != null) {
            transfer.interrupt();
        }
    }
}
