/*
 * Holds a worker count and a passive-mode flag, fixed at construction and returned without checks.
 */
package com.elrorio;

public class TransferSettings {
    private int workerCount;
    private boolean passive;

    public TransferSettings(int workerCount, boolean passive) {
        this.workerCount = workerCount;
        this.passive = passive;
    }

    public int getWorkerCount() {
        return workerCount;
    }

    public boolean isPassive() {
        return passive;
    }
}
