/*
 * Callbacks from a RuleAdder: a new rule was stored, or adding ended.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.dlp;

import com.elrorio.inet.mft.DlpRule;

public interface RuleAddListener {

    void onRuleAdded(RuleAdder source, DlpRule rule);

    void onAdderDone(RuleAdder source);
}
