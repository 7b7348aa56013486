/*
 * Callback pair through which a GetAs2MessageTask hands over one AS2MessageRecord or reports that
 * it failed.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.inet.mft.subsystems.as2.AS2MessageRecord;

public interface AS2MessageRecordListener {

    void onMessageRecord(GetAs2MessageTask task, AS2MessageRecord record);

    void onMessageRecordFailed(GetAs2MessageTask task);

}
