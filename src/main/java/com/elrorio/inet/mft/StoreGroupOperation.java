/*
 * Carries one group bound to a domain. execute hands this operation to the domain's handle method
 * and returns the domain's result.
 */
package com.elrorio.inet.mft;

import com.elrorio.inet.vfs.Group;
import com.elrorio.util.EventException;

public class StoreGroupOperation {

    private final Domain domain;
    private final Group group;

    public StoreGroupOperation(Domain domain, Group group) {
        this.domain = domain;
        this.group = group;
    }

    public Group getGroup() {
        return group;
    }

    public StoreGroupOperation execute() throws EventException {
        return domain.handle(this);
    }
}
