/*
 * A zone event subtype that adds nothing; only its class distinguishes it.
 */
package com.elrorio.inet.mft.subsystems.dropzone.web;

public class ZoneAuditEvent extends ZoneEvent {

    public ZoneAuditEvent(String name, String account, String path) {
        super(name, account, path);
    }
}
