/*
 * Tells a listener that the new reverse proxy dialog was cancelled.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies;

public interface ReverseProxyViewListener {

    void onCancel(ReverseProxyView view);
}
