/*
 * A zone event subtype that adds nothing; only its class sets it apart.
 */
package com.elrorio.inet.mft.subsystems.dropzone.web;

public class ZoneAccessEvent extends ZoneEvent {

    public ZoneAccessEvent(String name, String account, String path) {
        super(name, account, path);
    }
}
