/*
 * Asks through KeyConfirmationDialog.confirmRemove before a client certificate or public key is
 * removed from a ClientKeyManager. Removal happens only in onRemoveConfirmed; add confirmations
 * and cancellation do nothing in either method.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

import java.awt.Component;

/**
 * Asks before a client's certificate or public key is removed.
 */
public class AliasHandler extends KeyConfirmationDialog {

    public AliasHandler(Component parent) {
        super(parent);
    }

    public void removeCertificateAlias(final ClientKeyManager manager, String alias) {
        confirmRemove(new AliasConfirmationListener() {
            public void onAddConfirmed(String alias) {
            }

            // The alias handed back by the dialog, which shadows the method parameter, is the one
            // removed.
            public void onRemoveConfirmed(String alias) {
                manager.removeCertificate(alias);
            }

            public void onCancelled() {
            }
        }, alias);
    }

    public void removePublicKeyAlias(final ClientKeyManager manager, String alias) {
        confirmRemove(new AliasConfirmationListener() {
            public void onAddConfirmed(String alias) {
            }

            // As above, the callback's own alias argument is removed, not the outer parameter.
            public void onRemoveConfirmed(String alias) {
                manager.removePublicKey(alias);
            }

            public void onCancelled() {
            }
        }, alias);
    }
}
