package com.elrorio.inet.mft.subsystems.gui.domain.dlp;

import com.elrorio.inet.mft.DlpRule;

public interface RulesLoadListener {

    void exportRules();

    void addRule(DlpRule rule);

    void editRule(DlpRule rule);
}
