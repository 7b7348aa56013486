/*
 * Holds one callback per channel message type. Each message's accept calls its own, so a handler
 * gets the concrete type without checks or casts.
 */
package com.elrorio.inet.ssh.connection.messages;

public interface ChannelMessageDispatcher {

    void onSshMsgChannelData(SshMsgChannelData msg);

    void onSshMsgChannelEof(SshMsgChannelEof msg);

    void onSshMsgChannelExtendedData(SshMsgChannelExtendedData msg);

    void onSshMsgChannelRequest(SshMsgChannelRequest msg);

    void onSshMsgChannelFailure(SshMsgChannelFailure msg);

    void onSshMsgChannelSuccess(SshMsgChannelSuccess msg);

    void onSshMsgChannelWindowAdjust(SshMsgChannelWindowAdjust msg);

    void onSshMsgChannelClose(SshMsgChannelClose msg);
}
