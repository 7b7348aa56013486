/*
 * Callbacks for the rule table's New, Edit and Remove buttons.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.dlp;

import com.elrorio.inet.mft.DlpRule;

public interface RuleRegistryListener {

    void addRule();

    void editRule(DlpRule rule);

    void removeRule(DlpRule rule);
}
