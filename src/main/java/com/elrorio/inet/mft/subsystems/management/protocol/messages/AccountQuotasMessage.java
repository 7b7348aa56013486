/*
 * Carries a raw, untyped map of quotas, so readers must cast its keys and values themselves.
 */
package com.elrorio.inet.mft.subsystems.management.protocol.messages;

import java.util.Map;

public class AccountQuotasMessage extends Message {

    private final Map quotas;

    public AccountQuotasMessage(Map quotas) {
        this.quotas = quotas;
    }

    public Map getQuotas() {
        return quotas;
    }
}
