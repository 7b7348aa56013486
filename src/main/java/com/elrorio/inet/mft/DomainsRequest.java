/*
 * Request object whose result collection is null until setResult stores it, kept as given.
 */
package com.elrorio.inet.mft;

import java.util.Collection;

/**
 * Asks for the server's domains.
 */
public class DomainsRequest {

    private Collection<Domain> result;

    public Collection<Domain> getResult() {
        return result;
    }

    public void setResult(Collection<Domain> result) {
        this.result = result;
    }
}
