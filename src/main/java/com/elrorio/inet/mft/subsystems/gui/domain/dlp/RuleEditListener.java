/*
 * Callbacks from a RuleEditor: an edited rule was stored, or editing ended.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.dlp;

import com.elrorio.inet.mft.DlpRule;

public interface RuleEditListener {

    void onRuleEdited(RuleEditor source, DlpRule rule);

    void onEditorDone(RuleEditor source);
}
