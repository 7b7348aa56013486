/*
 * A zone event subtype that adds nothing; only its class distinguishes it.
 */
package com.elrorio.inet.mft.subsystems.dropzone.web;

public class ZoneUpdateEvent extends ZoneEvent {

    public ZoneUpdateEvent(String name, String account, String path) {
        super(name, account, path);
    }
}
