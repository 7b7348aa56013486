package com.elrorio;

/**
 * Watches a transfer worker, and stops it when the runner is interrupted.
 */
public class WorkerRunner extends Thread {
    private final TransferWorker worker;

    public WorkerRunner(TransferWorker worker) {
        super(worker.getThreadGroup(), worker.getName() + "-runner");
        this.worker = worker;
    }

    @Override
    public void run() {
        try {
            worker.join();
        } catch (InterruptedException e) {
            worker.interrupt();
        }
    }
}
