/*
 * Reports a DeleteAs2MessagesTask's outcome: the AS2MessageInfo array on success, or just the task
 * when cancelled.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.inet.mft.subsystems.as2.AS2MessageInfo;

public interface AS2MessageCallback {
    void onSuccess(DeleteAs2MessagesTask deleteAs2MessagesTask, AS2MessageInfo[] messages);

    void onCancel(DeleteAs2MessagesTask deleteAs2MessagesTask);
}
