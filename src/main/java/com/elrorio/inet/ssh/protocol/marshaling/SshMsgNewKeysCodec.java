/*
 * Handles SshMsgNewKeys, whose body has no fields: read consumes nothing from the stream and
 * returns a new message, and write emits no bytes.
 */
package com.elrorio.inet.ssh.protocol.marshaling;

import com.elrorio.inet.ssh.protocol.messages.Message;
import com.elrorio.inet.ssh.protocol.messages.SshMsgNewKeys;
import com.elrorio.util.io.DataCodec;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SshMsgNewKeysCodec implements DataCodec<Message> {

    public Message read(InputStream in) throws IOException {
        return new SshMsgNewKeys();
    }

    public void write(Message msg, OutputStream out) throws IOException {
    }
}
