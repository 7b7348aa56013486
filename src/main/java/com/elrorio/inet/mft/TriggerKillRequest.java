/*
 * Names a running trigger to kill by domain name and numeric trigger id. Both are fixed at
 * construction.
 */
package com.elrorio.inet.mft;

public class TriggerKillRequest {

    private final String domainName;
    private final long triggerId;

    public TriggerKillRequest(String domainName, long triggerId) {
        this.domainName = domainName;
        this.triggerId = triggerId;
    }

    public String getDomainName() {
        return domainName;
    }

    public long getTriggerId() {
        return triggerId;
    }
}
