/*
 * Turns a channel open failure message into an exception, carrying its additional info as the
 * message and its reason code.
 */
package com.elrorio.inet.ssh.connection;

import com.elrorio.inet.ssh.connection.messages.SshMsgChannelOpenFailure;

public class OpenFailureException extends ConnectionException {
    private final long reasonCode;

    public OpenFailureException(SshMsgChannelOpenFailure msg) {
        super(msg.getAdditionalInfo());

        reasonCode = msg.getReasonCode();
    }

    public long getReasonCode() {
        return reasonCode;
    }
}
