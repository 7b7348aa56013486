/*
 * Handles SshMsgRequestFailure, a message with an empty body. read consumes no bytes and returns a
 * new SshMsgRequestFailure, and write leaves the output stream untouched whatever message it is
 * given.
 */
package com.elrorio.inet.ssh.protocol.marshaling;

import com.elrorio.inet.ssh.protocol.messages.Message;
import com.elrorio.inet.ssh.protocol.messages.SshMsgRequestFailure;
import com.elrorio.util.io.DataCodec;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SshMsgRequestFailureCodec implements DataCodec<Message> {

    public Message read(InputStream in) throws IOException {
        return new SshMsgRequestFailure();
    }

    public void write(Message msg, OutputStream out) throws IOException {
        // does nothing
    }
}
