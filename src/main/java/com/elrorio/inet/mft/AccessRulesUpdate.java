/*
 * Immutable pair of a domain name and the IP access rules for it; the array is held by reference,
 * so later changes to its elements show through getRules.
 */
package com.elrorio.inet.mft;

import com.elrorio.inet.mft.security.IPAccessRule;

public class AccessRulesUpdate {

    private final String domainName;
    private final IPAccessRule[] rules;

    public AccessRulesUpdate(String domainName, IPAccessRule[] rules) {
        this.domainName = domainName;
        this.rules = rules;
    }

    public String getDomainName() {
        return domainName;
    }

    public IPAccessRule[] getRules() {
        return rules;
    }
}
