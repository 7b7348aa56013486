/*
 * Callbacks from RuleRemoveDialog: removal was confirmed for a rule, or declined.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.dlp;

import com.elrorio.inet.mft.DlpRule;

public interface RuleRemoveListener {

    void onRuleRemoveConfirmed(RuleRemoveDialog source, DlpRule rule);

    void onRemoveDialogDone(RuleRemoveDialog source);
}
