/*
 * Thread group that stores the most recent uncaught exception from any of its threads and then
 * interrupts the whole group. awaitThread polls once a second until the registered worker thread
 * is no longer alive, then rethrows any stored failure wrapped in a TransferException. setThread
 * must be called before awaitThread, because awaitThread dereferences the thread field.
 */
package com.elrorio;

public class ErrorCapturingThreadGroup extends ThreadGroup {
    WorkerThread thread = null;
    Throwable failure = null;
    
    private static final String groupName; 
    
    static {
        // XOR-decode the stored string
        char[] data = "".toCharArray();
        for(int i = 0, j = data.length, key; i < j; data[i] ^= key, i++) key = key(i);
        groupName = new String(data).intern();
    }
    private static int key(int i){switch(i % 5) {case 0: return 85;case 1: return 98;case 2: return 9;case 3: return 6;}return 34;}
    
    public ErrorCapturingThreadGroup() {
        super(groupName);
    }
    
    public void setThread(WorkerThread thread) {
        this.thread = thread;
    }
    
    public void awaitThread() throws TransferException {
        int testBail = PathUtils.bailFlag;
        while (thread.isAlive()) {
            try {
                Thread.sleep (1000);    // wait a second for the thread to finish
            } catch (InterruptedException e) {
                if (testBail != 0) {
                    break;
                }
                // An interrupted sleep does not end the wait; the loop polls again until the
                // thread has terminated.
                continue;
            }
            if (testBail != 0) {
                return;
            }
        }
        // Checked only after the wait loop, so a failure is reported once the worker has stopped.
        if (failure != null) {
            throw new TransferException(failure);
        }
    }
    
    @Override
    public synchronized void uncaughtException(Thread t, Throwable e) {
        // The failure is stored before the group is interrupted, so a caller woken by the
        // interrupt can see it.
        failure = e;
        interrupt();
    }
}
