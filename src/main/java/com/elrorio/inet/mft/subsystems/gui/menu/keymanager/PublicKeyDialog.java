/*
 * Adapts AddKeyDialog to PublicKeyDialogListener. show passes the aliases through to the base
 * dialog with an anonymous listener. That listener turns each base callback into the matching
 * PublicKeyDialogListener call, naming this dialog as source instead of the base panel.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

import java.awt.Component;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.util.Collection;

/**
 * Adds a client's certificate or public key from a file, under a new alias.
 */
public class PublicKeyDialog extends AddKeyDialog {

    /**
     * A factory that does nothing beyond the constructor.
     */
    public static PublicKeyDialog create(Component parent, ClipboardContextMenu clipboard) {
        return new PublicKeyDialog(parent, clipboard);
    }

    public PublicKeyDialog(Component parent, ClipboardContextMenu clipboard) {
        super(parent, clipboard);
    }

    public void show(final PublicKeyDialogListener listener, Collection<String> aliases) {
        show(new AddKeyDialogListener() {
            public void onPublicKeyAdded(AddKeyDialog panel, String alias, PublicKey key) {
                listener.addPublicKey(PublicKeyDialog.this, alias, key);
            }

            public void onCertificateAdded(AddKeyDialog panel, String alias, Certificate certificate) {
                listener.addCertificate(PublicKeyDialog.this, alias, certificate);
            }

            // A cancelled add is reported as onCertificateDialogCancelled, whichever kind of key
            // was being added.
            public void onAddCancelled(AddKeyDialog panel) {
                listener.onCertificateDialogCancelled(PublicKeyDialog.this);
            }
        }, aliases);
    }
}
