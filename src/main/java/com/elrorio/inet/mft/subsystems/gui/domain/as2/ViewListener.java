/*
 * Callbacks from the message list view for opening and closing, selecting or deselecting one
 * message, and selecting several; each one passes the view itself.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.as2;

import com.elrorio.inet.mft.subsystems.as2.AS2MessageInfo;

public interface ViewListener {
    void onOpen(MessageListView view);
    void onClose(MessageListView view);
    void onMessageSelected(MessageListView view, AS2MessageInfo messageInfo);
    void onMessageDeselected(MessageListView view, AS2MessageInfo messageInfo);
    void onMessagesSelected(MessageListView view, AS2MessageInfo[] messageInfos);
}
