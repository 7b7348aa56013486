/*
 * A message carrying a single integer version number, set once and read through getVersion.
 */
package com.elrorio.inet.mft.subsystems.management.protocol.messages;

public class InitMessage extends Message {

    private final int version;

    public InitMessage(int version) {
        this.version = version;
    }

    public int getVersion() {
        return version;
    }
}
