/*
 * Receives the outcome of a KeyPairAliasPresenter run: either the chosen alias with its generated
 * record, or a cancellation.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

import com.elrorio.util.keystore.KeyPairRecord;

public interface KeyPairAliasListener {

    void onAliasSet(KeyPairAliasPresenter keyPairAliasPresenter, String alias, KeyPairRecord keyPairRecord);

    void onCancel(KeyPairAliasPresenter keyPairAliasPresenter);

}
