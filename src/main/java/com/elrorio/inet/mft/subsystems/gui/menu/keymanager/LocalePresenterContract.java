/*
 * Contract for handling a public key and reporting to a FinishListener. The static create returns
 * the PublicKeyView built from the parent and the clipboard menu.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

import java.awt.Component;
import java.security.PublicKey;

public interface LocalePresenterContract {

    static LocalePresenterContract create(Component parent, ClipboardContextMenu clipboard) {
        return PublicKeyView.create(parent, clipboard);
    }

    void handle(FinishListener listener, PublicKey key);
}
