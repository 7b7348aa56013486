/*
 * Like DeleteAccountOperation but names a group: execute passes this object to domain.handle and
 * returns its result or its EventException.
 */
package com.elrorio.inet.mft;

import com.elrorio.util.EventException;

public class DeleteGroupOperation {

    private final Domain domain;
    private final String name;

    public DeleteGroupOperation(Domain domain, String name) {
        this.domain = domain;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public DeleteGroupOperation execute() throws EventException {
        return domain.handle(this);
    }
}
