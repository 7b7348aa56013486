/*
 * Listener contract for handling a ZoneAccessEvent.
 */
package com.elrorio.inet.mft.subsystems.dropzone.web;

public interface ZoneAccessHandler extends ZoneHandlerBase {

    void handle(ZoneAccessEvent request);

}
