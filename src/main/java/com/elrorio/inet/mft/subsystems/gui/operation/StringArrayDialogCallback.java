/*
 * Lets a SetDbDriversOperation hand back driver names and, separately, report that it has
 * finished.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

public interface StringArrayDialogCallback {

    void onResult(SetDbDriversOperation task, String[] drivers);

    void onDone(SetDbDriversOperation task);

}
