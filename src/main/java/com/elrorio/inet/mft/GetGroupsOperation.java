/*
 * Operation that a domain answers: execute hands this object to the domain's handle and returns
 * what handle returns.
 */
package com.elrorio.inet.mft;

import com.elrorio.inet.vfs.Group;
import com.elrorio.util.EventException;

public class GetGroupsOperation {

    private final Domain domain;
    private Group[] groups;

    public GetGroupsOperation(Domain domain) {
        this.domain = domain;
    }

    public Group[] groups() {
        return groups;
    }

    public void groups(Group[] groups) {
        this.groups = groups;
    }

    /**
     * groups() stays null unless something calls groups(Group[]) on this object.
     */
    public GetGroupsOperation execute() throws EventException {
        return domain.handle(this);
    }
}
