/*
 * Thread in a transfer group that keeps taking the group's next item and transferring it with its
 * client into the base directory. It stops when the group returns null or the thread is
 * interrupted. Any throwable goes to the group's uncaughtException, and done becomes true in every
 * case.
 */
package com.elrorio;

import java.io.File;

/**
 * A worker of a {@link TransferThreadGroup}: transfers the group's items with its own client until none is left.
 */
public class TransferWorker extends Thread {
    ClientConnector client;
    volatile boolean done = false;

    private final TransferThreadGroup group;
    private final int transferType;
    private final File baseDir;

    public TransferWorker(TransferThreadGroup group, int index, int transferType, TransferSettings settings,
                          ClientConnector client, File baseDir) {
        super(group, group.getName() + '-' + index);
        this.group = group;
        this.transferType = transferType;
        this.client = client;
        this.baseDir = baseDir;
    }

    @Override
    public void run() {
        try {
            Object item;
            // Interruption is checked only before each poll, so it does not stop a transfer
            // already running.
            while (!isInterrupted() && (item = group.pollItem()) != null) {
                client.transfer(item, baseDir, transferType);
            }
        } catch (Throwable e) {
            group.uncaughtException(this, e);
        } finally {
            done = true;
        }
    }
}
