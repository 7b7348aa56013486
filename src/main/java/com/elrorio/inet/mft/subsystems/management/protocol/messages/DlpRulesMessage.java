/*
 * Carries a list of DLP rules as a message; the list passed to the constructor is the one getRules
 * returns.
 */
package com.elrorio.inet.mft.subsystems.management.protocol.messages;

import com.elrorio.inet.mft.DlpRule;

import java.util.List;

public class DlpRulesMessage extends Message {

    private final List<DlpRule> rules;

    public DlpRulesMessage(List<DlpRule> rules) {
        this.rules = rules;
    }

    public List<DlpRule> getRules() {
        return rules;
    }
}
