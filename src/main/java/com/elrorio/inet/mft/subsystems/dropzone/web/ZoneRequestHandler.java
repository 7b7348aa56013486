/*
 * Listener contract for handling a ZoneRequestEvent.
 */
package com.elrorio.inet.mft.subsystems.dropzone.web;

public interface ZoneRequestHandler extends ZoneHandlerBase {

    void handle(ZoneRequestEvent request);
    
}
