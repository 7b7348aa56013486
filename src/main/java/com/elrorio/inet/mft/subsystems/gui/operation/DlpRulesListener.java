package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.inet.mft.DlpRule;

import java.util.List;

/**
 * Handles lists of DLP rules
 */
public interface DlpRulesListener {

    /**
     * @param task   the operation
     * @param result the result
     */
    void onSuccess(LoadDlpRulesOperation task, List<DlpRule> result);

    /**
     * @param task the operation
     */
    void onFailure(LoadDlpRulesOperation task);
}
