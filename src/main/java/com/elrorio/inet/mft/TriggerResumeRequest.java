/*
 * Names a paused trigger to resume by domain name and numeric trigger id. Both are fixed at
 * construction.
 */
package com.elrorio.inet.mft;

public class TriggerResumeRequest {

    private final String domainName;
    private final long triggerId;

    public TriggerResumeRequest(String domainName, long triggerId) {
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
