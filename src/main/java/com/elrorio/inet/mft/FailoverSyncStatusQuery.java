/*
 * Query with a public completed flag, which stays false until completed(true) is called.
 */
package com.elrorio.inet.mft;

public class FailoverSyncStatusQuery {

    public boolean completed;

    public FailoverSyncStatusQuery() {
    }

    public void completed(boolean completed) {
        this.completed = completed;
    }
}
