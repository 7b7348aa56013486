/*
 * Callbacks for deleting messages, cancelling, acting on one message and refreshing; the domain
 * controller resends in onMessageAction.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.as2;

import com.elrorio.inet.mft.subsystems.as2.AS2MessageInfo;

public interface MessageActionListener {
    void onMessagesDeleted(AS2MessageInfo[] messages);
    void onCancel();
    void onMessageAction(AS2MessageInfo message);
    void onRefresh();
}
