/*
 * Links a key provider panel to a KeyProviderListener so the user can choose where encryption keys
 * come from: a file or a named server key alias. initialize must run first. It stores the
 * listener, fills the panel's alias list from the account's PGP keys, and sets the panel's mode
 * from the given provider by double dispatch into the handle methods. Only after that does it
 * register itself with the panel. Accept builds a fresh provider from the panel's mode and passes
 * it on; cancel only notifies.
 */
package com.elrorio.inet.mft.subsystems.gui.vfs;

import com.elrorio.inet.mft.FileKeyProvider;
import com.elrorio.inet.mft.ServerKeyProvider;
import com.elrorio.inet.mft.subsystems.gui.AccountContext;
import com.elrorio.inet.vfs.KeyProvider;

import java.awt.Component;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import static com.elrorio.util.Checks.checkNonNull;

public class KeyProviderController implements KeyProviderPanelListener, FileKeyProvider.Handler, ServerKeyProvider.Handler {

    private final KeyProviderPanel keyProviderPanel;
    private KeyProviderListener listener;

    public static KeyProviderController create(Component parent) {
        return new KeyProviderController(new KeyProviderPanel(parent));
    }

    public KeyProviderController(KeyProviderPanel keyProviderPanel) {
        checkNonNull(keyProviderPanel);

        this.keyProviderPanel = keyProviderPanel;
    }

    public void initialize(KeyProviderListener listener, AccountContext accountContext, KeyProvider keyProvider) {
        checkNonNull(listener);

        this.listener = listener;

        loadAliases(accountContext);
        acceptProvider(keyProvider);
        // Registration comes last, so panel events cannot reach the controller before the listener
        // and panel state are in place.
        keyProviderPanel.setListener(this);
    }

    public void onAccept(KeyProviderPanel keyProviderPanel) {
        // Errors are cleared on both accept and cancel, so a reopened panel does not show stale
        // messages.
        this.keyProviderPanel.clearErrors();

        KeyProvider provider = createKeyProvider();

        listener.onProviderChosen(this, provider);
    }

    public void onCancel(KeyProviderPanel keyProviderPanel) {
        this.keyProviderPanel.clearErrors();

        listener.onProviderCancelled(this);
    }

    public void handle(ServerKeyProvider provider) throws Exception {
        keyProviderPanel.setKeyAlias(provider.getKeyAlias());
        keyProviderPanel.setServerKeyMode(true);
    }

    public void handle(FileKeyProvider provider) throws Exception {
        keyProviderPanel.setFileKeyMode(true);
    }

    private void loadAliases(AccountContext accountContext) {
        List<String> aliases = new LinkedList<String>();
        String[] publicKeys = accountContext.getKeys().getPgpKeys().getPublicAliases();
        String[] secretKeys = accountContext.getKeys().getPgpKeys().getSecretAliases();

        // Public aliases come before secret ones, and nothing removes duplicates, so an alias that
        // is both public and secret is listed twice.
        aliases.addAll(Arrays.asList(publicKeys));
        aliases.addAll(Arrays.asList(secretKeys));

        keyProviderPanel.setAliases(aliases);
    }

    private KeyProvider createKeyProvider() {
        if (keyProviderPanel.isFileKeyMode()) {
            return new FileKeyProvider();
        }

        // Any panel state other than file-key mode gives a server provider bound to the alias
        // currently selected in the panel.
        return new ServerKeyProvider(keyProviderPanel.getAlias());
    }

    private void acceptProvider(KeyProvider provider) {
        try {
            provider.accept(this);
        } catch (Exception ex) {
            keyProviderPanel.setFileKeyMode(true);
        }
    }

}
