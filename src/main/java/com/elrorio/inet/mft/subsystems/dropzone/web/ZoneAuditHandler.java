/*
 * Listener contract for handling a ZoneAuditEvent.
 */
package com.elrorio.inet.mft.subsystems.dropzone.web;

public interface ZoneAuditHandler extends ZoneHandlerBase {

    void handle(ZoneAuditEvent request);
}
