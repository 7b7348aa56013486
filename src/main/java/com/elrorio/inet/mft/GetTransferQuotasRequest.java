package com.elrorio.inet.mft;

import java.util.Map;

/**
 * Asks for the transfer quotas used by the accounts of a domain, by login.
 */
public class GetTransferQuotasRequest {

    private final Domain domain;
    private Map<String, ?> quotas;

    public GetTransferQuotasRequest(Domain domain) {
        this.domain = domain;
    }

    public Domain getDomain() {
        return domain;
    }

    public Map<String, ?> getQuotas() {
        return quotas;
    }

    public void setQuotas(Map<String, ?> quotas) {
        this.quotas = quotas;
    }
}
