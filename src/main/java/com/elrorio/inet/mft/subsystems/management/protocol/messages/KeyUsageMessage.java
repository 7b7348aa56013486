/*
 * A reply carrying one boolean flag, set at construction and read through isUsed.
 */
package com.elrorio.inet.mft.subsystems.management.protocol.messages;

public class KeyUsageMessage extends Message {

    private final boolean used;

    public KeyUsageMessage(boolean used) {
        this.used = used;
    }

    public boolean isUsed() {
        return used;
    }
}
