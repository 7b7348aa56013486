/*
 * Callback pair through which a GetAs2MessageInfosTask hands over a list of AS2MessageInfo results
 * or reports that it failed.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.inet.mft.subsystems.as2.AS2MessageInfo;

import java.util.List;

public interface AS2MessageInfoListener {
    void onMessageInfos(GetAs2MessageInfosTask task, List<AS2MessageInfo> messageInfofLst);

    void onMessageInfosFailed(GetAs2MessageInfosTask task);
}
