/*
 * A single callback with no arguments, onReady.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies;

public interface ReverseProxyReadyListener {

    void onReady();
}
