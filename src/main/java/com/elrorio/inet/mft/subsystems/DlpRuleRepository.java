/*
 * Stores DlpRule objects by domain name; saving or removing one may throw DlpRuleException.
 */
package com.elrorio.inet.mft.subsystems;

import com.elrorio.inet.mft.DlpRule;

import java.util.List;

public interface DlpRuleRepository {

    List<DlpRule> getRules(String domainName);

    void saveRule(String domainName, DlpRule rule) throws DlpRuleException;

    void removeRule(String domainName, String ruleName) throws DlpRuleException;

}
