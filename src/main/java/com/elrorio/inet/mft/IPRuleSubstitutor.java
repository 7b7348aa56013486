/*
 * Maps an address through an ordered list of rules. When no rule gives a substitution, the address
 * itself comes back.
 */
package com.elrorio.inet.mft;

import java.util.ArrayList;
import java.util.List;

/**
 * Substitutes addresses by its rules, the first rule that knows an address wins.
 */
public class IPRuleSubstitutor implements IPSubstitutor {

    private final List<SubstitutionRule> rules;

    public IPRuleSubstitutor(List<SubstitutionRule> rules) {
        // Copies the list, so later changes to the caller's list do not alter the rules. A null
        // list throws NullPointerException.
        this.rules = new ArrayList<SubstitutionRule>(rules);
    }

    public List<SubstitutionRule> getRules() {
        // Returns the internal copy, so changes made through it do change which rules apply.
        return rules;
    }

    public String substitute(String address) {
        for (SubstitutionRule rule : rules) {
            String substitution = rule.substitute(address);
            if (substitution != null) {
                return substitution;
            }
        }
        return address;
    }

    public interface SubstitutionRule {

        /**
         * Returning null means no match and lets the next rule try.
         */
        String substitute(String address);
    }

    public static class ExactSubstitutionRule implements SubstitutionRule {

        private final String ip;
        private final String substitution;

        public ExactSubstitutionRule(String ip, String substitution) {
            this.ip = ip;
            this.substitution = substitution;
        }

        public String getIp() {
            return ip;
        }

        public String getSubstitution() {
            return substitution;
        }

        public String substitute(String address) {
            // Exact string match only. A null address gives null, while a null ip throws
            // NullPointerException.
            return ip.equals(address) ? substitution : null;
        }
    }
}
