/*
 * Listener contract for handling a ZoneUpdateEvent.
 */
package com.elrorio.inet.mft.subsystems.dropzone.web;

public interface ZoneUpdateHandler extends ZoneHandlerBase {

    void handle(ZoneUpdateEvent request);
    
}
