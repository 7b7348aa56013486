/*
 * Routes each message read by the connection's reader thread. Channel messages go to their channel
 * by recipient number, open confirmations and failures go to the waiting openChannel, and global
 * success or failure goes to sendGlobalRequest. An incoming global request is refused when it
 * wants a reply. An incoming channel open goes to the handler registered for its type, or is
 * refused as unknown. Any other message is ignored.
 */
package com.elrorio.inet.ssh.connection;

import com.elrorio.inet.ssh.connection.messages.ChannelDispatchable;
import com.elrorio.inet.ssh.connection.messages.SshMsgChannelOpen;
import com.elrorio.inet.ssh.connection.messages.SshMsgChannelOpenConfirmation;
import com.elrorio.inet.ssh.connection.messages.SshMsgChannelOpenFailure;
import com.elrorio.inet.ssh.connection.messages.SshMsgGlobalRequest;
import com.elrorio.inet.ssh.connection.messages.SshMsgRequestSuccess;
import com.elrorio.inet.ssh.transport.Message;

import java.io.IOException;

/**
 * Hands each message of the connection protocol to its channel, pending open or request.
 */
public class Dispatcher {

    private static final long SSH_OPEN_UNKNOWN_CHANNEL_TYPE = 3;

    public void dispatch(Message msg, Connection connection) throws IOException {
        // Checked first, so a message implementing ChannelDispatchable goes to its channel even if
        // it also matches a later type.
        if (msg instanceof ChannelDispatchable) {
            connection.onChannelMessage(((ChannelDispatchable) msg).getRecipientChannel(), msg);
        } else if (msg instanceof SshMsgChannelOpenConfirmation) {
            connection.onOpenReply(((SshMsgChannelOpenConfirmation) msg).getRecipientChannel(), msg);
        } else if (msg instanceof SshMsgChannelOpenFailure) {
            connection.onOpenReply(((SshMsgChannelOpenFailure) msg).getRecipientChannel(), msg);
        } else if (msg instanceof SshMsgRequestSuccess || msg.getType() == Connection.SSH_MSG_REQUEST_FAILURE) {
            connection.onGlobalReply(msg);
        } else if (msg instanceof SshMsgGlobalRequest) {
            if (((SshMsgGlobalRequest) msg).wantReply()) {
                // A request-failure message has no fields, so its payload is empty.
                connection.sendMessage(new Message(Connection.SSH_MSG_REQUEST_FAILURE, new byte[0]));
            }
        } else if (msg instanceof SshMsgChannelOpen) {
            SshMsgChannelOpen open = (SshMsgChannelOpen) msg;
            PortHandler handler = connection.getChannelHandler(open.getChannelType());
            if (handler != null) {
                handler.onChannelOpen(open, connection);
            } else {
                // The refusal is addressed to the sender's channel number from the open, since no
                // local channel exists for it.
                connection.sendMessage(new SshMsgChannelOpenFailure(open.getSenderChannel(),
                        SSH_OPEN_UNKNOWN_CHANNEL_TYPE, "Unknown channel type", ""));
            }
        }
    }
}
