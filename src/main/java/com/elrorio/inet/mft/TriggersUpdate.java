/*
 * Pairs a domain name with the list of triggers to apply to it. The list reference is stored and
 * returned as given.
 */
package com.elrorio.inet.mft;

import com.elrorio.inet.mft.workflow.Trigger;

import java.util.List;

public class TriggersUpdate {

    private final String domainName;
    private final List<Trigger> triggers;

    public TriggersUpdate(String domainName, List<Trigger> triggers) {
        this.domainName = domainName;
        this.triggers = triggers;
    }

    public String getDomainName() {
        return domainName;
    }

    public List<Trigger> getTriggers() {
        return triggers;
    }
}
