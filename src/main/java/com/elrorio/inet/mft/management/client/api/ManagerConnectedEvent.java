/*
 * Tells handlers which ManagerSubsystem connected; onConnected in the nested Handler receives the
 * event with that source.
 */
package com.elrorio.inet.mft.management.client.api;

public class ManagerConnectedEvent {

    private final ManagerSubsystem source;

    public ManagerConnectedEvent(ManagerSubsystem source) {
        this.source = source;
    }

    public ManagerSubsystem getSource() {
        return source;
    }

    public interface Handler {

        void onConnected(ManagerConnectedEvent event);
    }
}
