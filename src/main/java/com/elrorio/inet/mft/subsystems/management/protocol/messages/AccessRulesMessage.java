/*
 * Wraps the array of IP access rules returned for a GetAccessRulesMessage request; the array is
 * stored and handed out as given.
 */
package com.elrorio.inet.mft.subsystems.management.protocol.messages;

import com.elrorio.inet.mft.security.IPAccessRule;

public class AccessRulesMessage extends Message {

    private final IPAccessRule[] rules;

    public AccessRulesMessage(IPAccessRule[] rules) {
        this.rules = rules;
    }

    public IPAccessRule[] getRules() {
        return rules;
    }
}
