/*
 * A selection parameter whose choices are the secret key aliases from the account's PGP keys.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.triggers.actions.panels;

import com.elrorio.inet.mft.subsystems.gui.AccountContext;
import com.elrorio.inet.mft.subsystems.gui.domain.SelectionLists;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class PgpSecretKeyParameterAction extends SelectionParameterAction {
    public PgpSecretKeyParameterAction(String key, SelectionPanel panel) {
        super(key, panel);
    }

    List<String> choices(SelectionLists selectionLists, AccountContext accountContext) {
        // With no account context, or no keys object, the list is empty and the panel has nothing
        // to offer.
        if (accountContext == null || accountContext.getKeys() == null) return Collections.emptyList();
        // Arrays.asList returns a fixed-size list backed by the alias array.
        return Arrays.asList(accountContext.getKeys().getPgpKeys().getSecretAliases());
    }
}
