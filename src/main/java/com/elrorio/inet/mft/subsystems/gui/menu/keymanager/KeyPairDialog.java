/*
 * Adapts the key pair alias presenter's callbacks to a KeyPairDialogListener. show stores the
 * listener and starts the presenter with this object and the given aliases. The presenter later
 * calls onAliasSet or onCancel, which forward to addKeyPair or onKeyPairDialogCancelled with this
 * object as source.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

import com.elrorio.util.gui.clipboard.ClipboardContextMenu;
import com.elrorio.util.keystore.KeyPairRecord;

import java.awt.Component;
import java.util.Collection;

/**
 * Generates a client's key pair under a new alias, through the key pair alias presenter.
 */
public class KeyPairDialog implements KeyPairAliasListener {
    private final KeyPairAliasPresenter presenter;
    private KeyPairDialogListener listener;

    public static KeyPairDialog create(Component parent, ClipboardContextMenu clipboard) {
        return new KeyPairDialog(KeyPairAliasPresenter.create(parent, clipboard));
    }

    public KeyPairDialog(KeyPairAliasPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Must run before either callback, since both use the listener stored here. A second call
     * replaces it.
     */
    public void show(KeyPairDialogListener listener, Collection<String> aliases) {
        this.listener = listener;
        presenter.start(this, aliases);
    }

    public void onAliasSet(KeyPairAliasPresenter source, String alias, KeyPairRecord keyPairRecord) {
        listener.addKeyPair(this, alias, keyPairRecord);
    }

    public void onCancel(KeyPairAliasPresenter source) {
        listener.onKeyPairDialogCancelled(this);
    }
}
