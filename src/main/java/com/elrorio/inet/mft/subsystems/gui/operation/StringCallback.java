/*
 * Receives a DeleteDomainOperation's outcome: a String on success, or failure alone.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

public interface StringCallback {

    void onSuccess(DeleteDomainOperation task, String each);

    void onFailure(DeleteDomainOperation task);

}
