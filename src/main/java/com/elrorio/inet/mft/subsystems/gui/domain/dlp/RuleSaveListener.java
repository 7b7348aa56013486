package com.elrorio.inet.mft.subsystems.gui.domain.dlp;

import com.elrorio.inet.mft.DlpRule;

public interface RuleSaveListener {

    void onRuleCreated(RuleCreator source, DlpRule rule);

    void onCreatorDone(RuleCreator source);
}
