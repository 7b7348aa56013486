/*
 * Receives a DeleteDlpRuleTask's result: the DlpRule on success, or just the task on cancel.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.inet.mft.DlpRule;

public interface DlpRuleCallback {
    void onSuccess(DeleteDlpRuleTask deleteDlpRuleTask, DlpRule rule);

    void onCancel(DeleteDlpRuleTask deleteDlpRuleTask);
}
