/*
 * Receives a StoreDlpRuleTask's result: the DlpRule on success, or just the task on cancel.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.inet.mft.DlpRule;

public interface DlpRulesPanelCallback {
    void onSuccess(StoreDlpRuleTask dlpRuleTask, DlpRule dlpRule);

    void onCancel(StoreDlpRuleTask dlpRuleTask);
}
