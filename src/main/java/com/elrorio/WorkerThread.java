package com.elrorio;

/**
 * A thread that runs one task in a thread group which captures its failure.
 */
public class WorkerThread extends Thread {

    public WorkerThread(ThreadGroup group, Runnable task) {
        super(group, task);
    }
}
