/*
 * Names one login to delete in a domain; execute hands this object to domain.handle and returns
 * that call's result, propagating any EventException.
 */
package com.elrorio.inet.mft;

import com.elrorio.util.EventException;

public class DeleteAccountOperation {

    private final Domain domain;
    private final String login;

    public DeleteAccountOperation(Domain domain, String login) {
        this.domain = domain;
        this.login = login;
    }

    public String getLogin() {
        return login;
    }

    public DeleteAccountOperation execute() throws EventException {
        return domain.handle(this);
    }
}
