/*
 * Per-domain access to AS2 messages: summaries of all messages, a full record by id, deletion of
 * one or more ids through varargs, and resending one message by id.
 */
package com.elrorio.inet.mft.subsystems.management;

import com.elrorio.inet.mft.subsystems.as2.AS2MessageInfo;
import com.elrorio.inet.mft.subsystems.as2.AS2MessageRecord;

import java.util.List;

public interface As2Service {

    List<AS2MessageInfo> messageInfos(String domain) throws Exception;

    AS2MessageRecord message(String domain, String id) throws Exception;

    void deleteMessages(String domain, String... ids) throws Exception;

    void resendMessage(String domain, String id) throws Exception;
}
