/*
 * Receives a StoreGroupOperation's outcome: the Group on success, or failure alone.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.inet.vfs.Group;

public interface GroupCallback {

    void onSuccess(StoreGroupOperation task, Group each);

    void onFailure(StoreGroupOperation task);

}
