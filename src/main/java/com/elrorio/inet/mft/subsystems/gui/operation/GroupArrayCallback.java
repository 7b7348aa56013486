package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.inet.vfs.Group;

public interface GroupArrayCallback {

    void onResult(GetGroupsOperation task, Group[] groups);

    void onDone(GetGroupsOperation task);

}
