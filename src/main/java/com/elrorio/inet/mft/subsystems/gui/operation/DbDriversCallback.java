/*
 * Receives a SetGroupAccountsOperation's outcome: a String array on success, or failure alone.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

public interface DbDriversCallback {

    void onSuccess(SetGroupAccountsOperation task, String[] objects);

    void onFailure(SetGroupAccountsOperation task);

}
