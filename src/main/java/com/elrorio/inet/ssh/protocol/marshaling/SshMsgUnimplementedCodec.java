/*
 * Maps an SshMsgUnimplemented body to and from one uint32, the sequence number of the rejected
 * packet. The value read becomes the message's packetSequenceNumber, and write emits that same
 * field, so a round trip keeps it. write casts its argument to SshMsgUnimplemented.
 */
package com.elrorio.inet.ssh.protocol.marshaling;

import com.elrorio.inet.ssh.protocol.marshaling.primitive.Uint32Codec;
import com.elrorio.inet.ssh.protocol.messages.Message;
import com.elrorio.inet.ssh.protocol.messages.SshMsgUnimplemented;
import com.elrorio.util.io.DataCodec;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SshMsgUnimplementedCodec implements DataCodec<Message> {

    public Message read(InputStream in) throws IOException {
        int rejectedPacketSequenceNumber = Uint32Codec.readValue(in);
        return new SshMsgUnimplemented(rejectedPacketSequenceNumber);
    }

    public void write(Message msg, OutputStream out) throws IOException {
        int packetSequenceNumber = ((SshMsgUnimplemented) msg).packetSequenceNumber;
        Uint32Codec.writeValue(packetSequenceNumber, out);
    }

}
