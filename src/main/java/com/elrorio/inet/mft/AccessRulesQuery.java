/*
 * Carries a domain name in and an IP access rule array out: the name is fixed at construction,
 * while rules stays null until rules(IPAccessRule[]) sets it.
 */
package com.elrorio.inet.mft;

import com.elrorio.inet.mft.security.IPAccessRule;

public class AccessRulesQuery {

    private final String domainName;
    private IPAccessRule[] rules;

    public AccessRulesQuery(String domainName) {
        this.domainName = domainName;
    }

    public String getDomainName() {
        return domainName;
    }

    public IPAccessRule[] rules() {
        return rules;
    }

    public void rules(IPAccessRule[] rules) {
        this.rules = rules;
    }
}
