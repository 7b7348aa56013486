/*
 * Asks for all quotas of a domain; the result map is null until quotas(Map) sets it.
 */
package com.elrorio.inet.mft;

import java.util.Map;

public class AccountQuotasQuery {

    private final Domain domain;
    /**
     * Raw Map with no type arguments, so readers must cast its entries.
     */
    private Map quotas;

    public AccountQuotasQuery(Domain domain) {
        this.domain = domain;
    }

    public Domain getDomain() {
        return domain;
    }

    public Map quotas() {
        return quotas;
    }

    public void quotas(Map quotas) {
        this.quotas = quotas;
    }
}
