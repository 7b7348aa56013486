package com.elrorio.inet.mft;

import java.util.List;

/**
 * Asks for the data loss prevention rules of a domain.
 */
public class GetDlpRulesRequest {

    private final String domain;
    private List<DlpRule> rules;

    public GetDlpRulesRequest(String domain) {
        this.domain = domain;
    }

    public String getDomain() {
        return domain;
    }

    public List<DlpRule> getRules() {
        return rules;
    }

    public void setRules(List<DlpRule> rules) {
        this.rules = rules;
    }
}
