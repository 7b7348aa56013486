package com.elrorio.inet.mft.subsystems.gui.domain.dlp;

import com.elrorio.inet.mft.DlpRule;

public interface RuleEditListener {

    void onRuleEdited(RuleEditorDialogs source, DlpRule rule);

    void onEditorDone(RuleEditorDialogs source);
}
