/*
 * Called once the PublicKeyView dialog has been closed.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

public interface PublicKeyViewListener {

    void onPublicKeyViewClosed(PublicKeyView view);
}
