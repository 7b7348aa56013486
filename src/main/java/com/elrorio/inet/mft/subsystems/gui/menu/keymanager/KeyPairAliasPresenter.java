/*
 * Drives the dialog for creating a new key pair under an alias. start clears the dialog, fills its
 * item list and shows it with this presenter as listener; on OK the alias is checked for being
 * blank or already used, and if it passes, the dialog's fields are handed to
 * KeyPairGenerationTask. A generated record closes the dialog and reaches the KeyPairAliasListener
 * with the alias, while cancel closes it and reports cancellation. Alias problems are shown
 * through AliasErrorNotifier, and this code does not close the dialog for them.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

import com.elrorio.util.Checks;
import com.elrorio.util.gui.clipboard.ClipboardContextMenu;
import com.elrorio.util.keystore.KeyPairRecord;

import java.awt.Component;
import java.util.Collection;

public class KeyPairAliasPresenter implements KeyPairAliasDialogListener, KeyPairGenerationListener, AliasErrorListener {

    /**
     * Shared by all instances; the same two entries are set on the dialog on every start.
     */
    private static final KeyListItem[] items = new KeyListItem[]{KeyListItem.defaultItem(), KeyListItem.alternativeItem()};

    private final KeyPairAliasDialog model;
    private final KeyPairGenerationTask listPresenter;
    private final AliasErrorNotifier errorPresenter;

    /**
     * Both fields are set by start and dereferenced in onOk, onCancel and onKeyPairGenerated, so
     * start must precede any dialog callback.
     */
    private KeyPairAliasListener listener;
    private Collection<String> existingAliases;

    public static KeyPairAliasPresenter create(Component component, ClipboardContextMenu clipboard) {
        KeyPairAliasDialog model = new KeyPairAliasDialog(component, clipboard);
        return new KeyPairAliasPresenter(model, KeyPairGenerationTask.create(model.getWindow()), new AliasErrorNotifier(model.getWindow()));
    }

    public KeyPairAliasPresenter(KeyPairAliasDialog model, KeyPairGenerationTask listPresenter, AliasErrorNotifier errorPresenter) {
        Checks.checkNotNull(model);
        this.model = model;

        Checks.checkNotNull(listPresenter);
        this.listPresenter = listPresenter;

        Checks.checkNotNull(errorPresenter);
        this.errorPresenter = errorPresenter;
    }

    public void start(KeyPairAliasListener listener, Collection<String> existingAliases) {
        Checks.checkNotNull(listener);
        this.listener = listener;

        Checks.checkNotNull(existingAliases);
        this.existingAliases = existingAliases;

        model.clear();
        model.setItems(items);

        model.show(this);
    }

    @Override
    public void onOk(KeyPairAliasDialog source) {
        try {
            checkAlias();
            // Reached only once both alias checks pass; every dialog field is read at this moment
            // and passed on as a generation parameter.
            listPresenter.generate(this, model.getKeyType(), model.getKeySize(), model.getCommonName(), model.getOrganizationalUnit(), model.getOrganization(), model.getCity(), model.getState(), model.getCountry(), model.getValidityDays());
        } catch (KeyStoreOperationException ex) {
            // validateAlias throws KeyStoreOperationException for a blank alias, so this type maps
            // to the blank-alias message.
            errorPresenter.showBlankAliasError(this);
        } catch (KeyOperationException ex) {
            // validateAlias throws this type for an alias already in existingAliases; the message
            // names the alias exactly as typed.
            errorPresenter.showDuplicateAliasError(this, model.getAlias());
        }
    }

    @Override
    public void onCancel(KeyPairAliasDialog source) {
        model.close();
        listener.onCancel(this);
    }

    @Override
    public void onKeyPairGenerated(KeyPairGenerationTask presenter, KeyPairRecord record) {
        model.close();
        // The alias is read after close, so the dialog must still return its field values once
        // closed.
        listener.onAliasSet(this, model.getAlias(), record);
    }

    @Override
    public void onGenerationFailed(KeyPairGenerationTask presenter) {
    }

    @Override
    public void onErrorClosed() {
    }

    private void checkAlias() throws KeyStoreOperationException, KeyOperationException {
        validateAlias();
    }

    private void validateAlias() throws KeyStoreOperationException, KeyOperationException {
        // Whitespace is trimmed only for this emptiness test: an alias of two spaces counts as
        // blank, but the duplicate check below and the alias passed on keep surrounding spaces, so
        // " a" and "a" are treated as different aliases.
        if (model.getAlias().trim().length() == 0) {
            throw new KeyStoreOperationException(null);
        }
        if (existingAliases.contains(model.getAlias())) {
            throw new KeyOperationException(null);
        }
    }

}
