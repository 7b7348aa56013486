/*
 * Lets a GroupAccountsOperation hand back an array of strings and, separately, report completion.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

public interface StringArrayCallback {

    void onResult(GroupAccountsOperation task, String[] groups);

    void onDone(GroupAccountsOperation task);

}
