package com.elrorio.inet.mft;

/**
 * Asks for the number of open management connections.
 */
public class ManagementConnectionsQuery {

    /**
     * Zero until count(int) sets it; no range check is applied.
     */
    private int count;

    public int count() {
        return count;
    }

    public void count(int count) {
        this.count = count;
    }
}
