/*
 * Receives a DeleteGroupOperation's outcome: the Group on success, or failure alone.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.inet.vfs.Group;

public interface GroupTargetCallback {

    void onSuccess(DeleteGroupOperation task, Group each);

    void onFailure(DeleteGroupOperation task);

}
