/*
 * Fetches a domain's groups through GetGroupsOperation, keeps the last result and hands out copies
 * of it.
 */
package com.elrorio.inet.mft;

import com.elrorio.filetransfer.OperationException;
import com.elrorio.inet.vfs.Group;
import com.elrorio.util.EventException;

/**
 * The groups of a domain, as loaded last.
 */
public class DomainGroups {

    private final Domain domain;
    private Group[] groups = new Group[0];

    public DomainGroups(Domain domain) {
        this.domain = domain;
    }

    public DomainGroups loadGroups() throws OperationException {
        try {
            Group[] loaded = new GetGroupsOperation(domain).execute().groups();
            // A null result is stored as an empty array, so neither groups nor asArray is ever
            // null.
            groups = loaded != null ? loaded : new Group[0];
        } catch (EventException e) {
            // On failure, groups keeps its previous value.
            throw new OperationException(e);
        }
        return this;
    }

    public Group[] asArray() {
        // A shallow copy: callers may replace entries without changing this holder, but they share
        // the Group objects.
        return groups.clone();
    }
}
