/*
 * A reply holding an array of Group objects, stored and handed back by the getter without copying.
 */
package com.elrorio.inet.mft.subsystems.management.protocol.messages;

import com.elrorio.inet.vfs.Group;

public class GroupsMessage extends Message {

    private final Group[] groups;

    public GroupsMessage(Group[] groups) {
        this.groups = groups;
    }

    public Group[] getGroups() {
        return groups;
    }
}
