/*
 * Carries the ManagerSubsystem that disconnected, which an implementation of the nested Handler's
 * onDisconnected reads through getSource.
 */
package com.elrorio.inet.mft.management.client.api;

public class ManagerDisconnectedEvent {

    private final ManagerSubsystem source;

    public ManagerDisconnectedEvent(ManagerSubsystem source) {
        this.source = source;
    }

    public ManagerSubsystem getSource() {
        return source;
    }

    public interface Handler {

        void onDisconnected(ManagerDisconnectedEvent event);
    }
}
