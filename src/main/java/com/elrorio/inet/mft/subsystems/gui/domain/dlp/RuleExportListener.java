package com.elrorio.inet.mft.subsystems.gui.domain.dlp;

import com.elrorio.inet.mft.DlpRule;

public interface RuleExportListener {

    void onRuleExported(RuleExporter source, DlpRule rule);

    void onExporterDone(RuleExporter source);
}
