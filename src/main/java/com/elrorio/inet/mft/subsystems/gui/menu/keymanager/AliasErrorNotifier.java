package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

import java.awt.Window;

/**
 * The key pair alias's errors, told as the new key pair's messages.
 */
public class AliasErrorNotifier extends KeyPairStore {

    public AliasErrorNotifier(Window parent) {
        super(parent);
    }

    public void showBlankAliasError(AliasErrorListener listener) {
        showBlankAliasError((KeyPairWizard) null);
        listener.onErrorClosed();
    }

    public void showDuplicateAliasError(AliasErrorListener listener, String alias) {
        showDuplicateAliasError((KeyPairWizard) null, alias);
        listener.onErrorClosed();
    }
}
