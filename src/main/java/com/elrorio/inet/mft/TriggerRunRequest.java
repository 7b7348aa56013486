/*
 * Names a trigger to run by domain name and trigger name, not by numeric id.
 */
package com.elrorio.inet.mft;

public class TriggerRunRequest {

    private final String domainName;
    private final String name;

    public TriggerRunRequest(String domainName, String name) {
        this.domainName = domainName;
        this.name = name;
    }

    public String getDomainName() {
        return domainName;
    }

    public String getName() {
        return name;
    }
}
