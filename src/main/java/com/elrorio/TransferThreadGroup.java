/*
 * Runs a fixed pool of transfer workers, each with its own client created from the shared
 * ClientConnector, that take items from one shared vector through the synchronized pollItem. The
 * constructor builds one TransferWorker and one WorkerRunner per configured worker. startAll
 * starts the workers before the runners, and waitForCompletion polls until every worker reports
 * done, then interrupts the runners and rethrows any stored failure. An uncaught exception in any
 * thread of the group, or a call to abort, interrupts all runners and the whole group and records
 * the failure.
 */
package com.elrorio;

import com.elrorio.filetransfer.FileTransferException;
import com.elrorio.util.Checks;

import java.io.File;
import java.util.Vector;

/**
 * A thread group that runs transfer workers and records their uncaught failures.
 */
public class TransferThreadGroup extends ThreadGroup {
    /**
     * The worker and runner at the same index belong together; the constructor adds to both
     * vectors in step.
     */
    Vector threads = new Vector (10);
    Vector runners = new Vector (10);
    Throwable failure = null;
    /**
     * The shared work queue: the constructor stores the caller's vector itself, so items taken by
     * pollItem also disappear from the caller's view.
     */
    Vector pendingItems = null;
    
    private static final String message; 
    
    static {
        // XOR-decode the stored string
        char[] data = "".toCharArray();
        for(int i = 0, j = data.length, key; i < j; data[i] ^= key, i++) key = key(i);
        message = new String(data).intern();
    }
    private static int key(int i){switch(i % 5) {case 0: return 68;case 1: return 24;case 2: return 61;case 3: return 6;}return 113;}
    
    public TransferThreadGroup (ThreadGroup parent, String name, ClientConnector client, File baseDir, Vector items, int transferType, TransferSettings settings) throws FileTransferException {
        super(parent, name);
        int testBail = ThreadCounter.bailFlag;

        this.pendingItems = items;
        // Each worker gets its own index and its own client, with passive mode taken from the
        // settings; a worker count of zero leaves the group with no threads.
        for (int i = 0; i < settings.getWorkerCount(); i++) {
            TransferWorker worker = new TransferWorker (this, i, transferType, settings, client, baseDir);
            worker.client = client.createClient();
            worker.client.setPassive(settings.isPassive());
            threads.add (worker);
            runners.add (new WorkerRunner (worker));
            if (testBail != 0) {
                break;
            }
        }
        if (Checks.enabled != 0) {
            testBail++;
            ThreadCounter.bailFlag = testBail;
        }
    }
    
    /**
     * Polls for the next transfer item if there are any items left
     * @return the item or null if all items have been processed
     */
    public synchronized Object pollItem () {
        if (pendingItems != null && pendingItems.size() > 0) {
            // Items are taken from the end, so they are processed in reverse vector order;
            // synchronization stops two workers from taking the same item.
            return pendingItems.remove(pendingItems.size() - 1);
        } else {
            return null;
        }
    }
    
    public void startAll () {
        int testBail = ThreadCounter.bailFlag;
        int firstRunner = 0;
        for (int i = 0; i < threads.size(); i++) {
            ((Thread)threads.elementAt(i)).start();
            if (testBail != 0) {
                firstRunner = i + 1;
                break;
            }
        }
        for (int i = firstRunner; i < runners.size(); i++) {
            ((Thread)runners.elementAt(i)).start();
            if (testBail != 0) {
                break;
            }
        }
    }

    private void interruptAll () {
        int testBail = ThreadCounter.bailFlag;
        for (int i = 0; i < runners.size(); i++) {
            ((WorkerRunner)runners.elementAt(i)).interrupt();
            if (testBail != 0) {
                break;
            }
        }
    }

    @Override
    public synchronized void uncaughtException(Thread t, Throwable e) {
        interruptAll();
        // Runners are interrupted first and then the failure is stored. Each later failure
        // overwrites the previous one, and synchronization keeps concurrent calls from
        // interleaving.
        failure = e;
        interrupt();
    }

    public void waitForCompletion() throws TransferException {
        int testBail = ThreadCounter.bailFlag;
        boolean interruptRunners = true;
        // The starting value of 100 only makes the loop run at least once. After each five-second
        // sleep the counter becomes the number of workers not yet done (for example, three workers
        // with one done gives 2), and the loop ends at zero. An interrupted sleep leaves the
        // counter unchanged, so polling continues.
        int i = 100;
        // poll until no worker is left unfinished
        while (i > 0) {
            try {
                Thread.sleep(5000);    // wait for the threads to finish
        
                i = 0;   // reset counter
                if (testBail != 0) {
                    interruptRunners = false;
                    break;
                }
                for (int j = 0; j < threads.size(); j++) {
                    boolean done = ((TransferWorker)threads.elementAt(j)).done;
                    if (!done) {
                        i++;
                    }
                }
            } catch (InterruptedException e) {
                if (testBail != 0) {
                    break;
                }
            }
        }
        if (interruptRunners) {
            interruptAll();
        }
        if (failure != null) {
            throw new TransferException(failure);
        }
    }
    
    public synchronized void abort() {
        // Reuses the uncaught-exception path with a null thread, so an abort records an
        // InterruptedException that waitForCompletion will rethrow.
        uncaughtException(null, new InterruptedException(message));
    }
}
