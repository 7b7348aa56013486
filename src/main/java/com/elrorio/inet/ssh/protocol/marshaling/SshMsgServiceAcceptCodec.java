/*
 * Encodes and decodes an SshMsgServiceAccept body, which holds only the service name as a US-ASCII
 * string written through StringCodec. write casts its argument, so a different Message subtype
 * throws ClassCastException before anything is written.
 */
package com.elrorio.inet.ssh.protocol.marshaling;

import com.elrorio.inet.ssh.protocol.marshaling.primitive.StringCodec;
import com.elrorio.inet.ssh.protocol.messages.Message;
import com.elrorio.inet.ssh.protocol.messages.SshMsgServiceAccept;
import com.elrorio.util.io.DataCodec;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SshMsgServiceAcceptCodec implements DataCodec<Message> {

    public Message read(InputStream in) throws IOException {
        String serviceName = StringCodec.readUsAsciiValue(in);
        return new SshMsgServiceAccept(serviceName);
    }

    public void write(Message msg, OutputStream out) throws IOException {
        String serviceName = ((SshMsgServiceAccept) msg).serviceName;
        StringCodec.writeUsAsciiValue(serviceName, out);
    }
}
