/*
 * Reply to GetFailoverSyncStateMessage carrying one flag, true when the service reports failover
 * synchronisation as completed.
 */
package com.elrorio.inet.mft.subsystems.management.protocol.messages;

public class FailoverSyncStateMessage extends Message {

    private final boolean syncCompleted;

    public FailoverSyncStateMessage(boolean syncCompleted) {
        this.syncCompleted = syncCompleted;
    }

    public boolean isSyncCompleted() {
        return syncCompleted;
    }
}
