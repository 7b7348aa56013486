/*
 * Query object. The domain name is fixed, while the states array stays null until a handler fills
 * it through states(TriggerState[]). states() then reads it back.
 */
package com.elrorio.inet.mft;

public class TriggerStatesQuery {

    private final String domainName;
    private TriggerState[] states;

    public TriggerStatesQuery(String domainName) {
        this.domainName = domainName;
    }

    public String getDomainName() {
        return domainName;
    }

    public TriggerState[] states() {
        return states;
    }

    public void states(TriggerState[] states) {
        this.states = states;
    }
}
