/*
 * Carries one AS2 message record as a reply; GetAs2MessageRecordMessage fills it with the record
 * the service returns for a domain and message id.
 */
package com.elrorio.inet.mft.subsystems.management.protocol.messages;

import com.elrorio.inet.mft.subsystems.as2.AS2MessageRecord;

public class AS2MessageRecordMessage extends Message {

    private final AS2MessageRecord record;

    public AS2MessageRecordMessage(AS2MessageRecord record) {
        this.record = record;
    }

    public AS2MessageRecord getRecord() {
        return record;
    }
}
