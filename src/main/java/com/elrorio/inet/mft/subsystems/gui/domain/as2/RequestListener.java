/*
 * Callbacks a RequestPanel uses when done or when copying its request.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.as2;

public interface RequestListener {

    void onRequestPanelDone(RequestPanel panel);

    void copyRequest(RequestPanel panel);
}
