/*
 * Shared base class of the messages; toString gives just the concrete class's simple name.
 */
package com.elrorio.inet.mft.subsystems.management.protocol.messages;

public abstract class Message {

    @Override
    public String toString() {
        return getClass().getSimpleName();
    }
}
