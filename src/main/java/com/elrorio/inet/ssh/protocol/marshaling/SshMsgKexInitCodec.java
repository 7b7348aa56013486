/*
 * Parses and builds the body of an SshMsgKexInit: a 16-byte cookie, ten name-lists in fixed order,
 * a boolean, and a trailing uint32. Both directions also store the whole body, with the
 * kexInitMessageType byte in front, in the message's rawData field. After either read or write,
 * the message therefore holds the exact bytes that were received or sent. read first buffers
 * everything left in the stream and then parses fields from that buffer. write builds the body in
 * memory before copying it to the output.
 */
package com.elrorio.inet.ssh.protocol.marshaling;

import com.elrorio.inet.ssh.protocol.marshaling.primitive.ByteArrayCodec;
import com.elrorio.inet.ssh.protocol.marshaling.primitive.NameListCodec;
import com.elrorio.inet.ssh.protocol.marshaling.primitive.Uint32Codec;
import com.elrorio.inet.ssh.protocol.messages.Message;
import com.elrorio.inet.ssh.protocol.messages.SshMsgKexInit;
import com.elrorio.util.IoUtils;
import com.elrorio.util.io.BooleanIo;
import com.elrorio.util.io.ByteArrayInputStream;
import com.elrorio.util.io.ByteArrayOutputStream;
import com.elrorio.util.io.ByteIo;
import com.elrorio.util.io.DataCodec;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public class SshMsgKexInitCodec implements DataCodec<Message> {

    /**
     * This type byte is put in front of the body only when rawData is built. The streams that read
     * and write the body never contain it.
     */
    private static final byte kexInitMessageType = 20;

    public Message read(InputStream in) throws IOException {
        // Everything left in the stream is read, including the bytes after the boolean, so rawData
        // keeps the full body even though the trailing uint32 is never parsed.
        byte[] rawData = IoUtils.readAll(in);
        ByteArrayInputStream baisRawData = new ByteArrayInputStream(rawData);

        // The cookie is a fixed 16 bytes with no length prefix, so the first name-list starts at
        // offset 16 of the body.
        byte[] cookie = ByteArrayCodec.readValue(16, baisRawData);
        // The ten name-lists must be read in exactly the order write emits them, because nothing
        // on the wire labels which list is which.
        List kexAlgorithms = NameListCodec.readValue(baisRawData);
        List serverHostKeyAlgorithms = NameListCodec.readValue(baisRawData);
        List encryptionAlgorithmsClientToServer = NameListCodec.readValue(baisRawData);
        List encryptionAlgorithmsServerToClient = NameListCodec.readValue(baisRawData);
        List macAlgorithmsClientToServer = NameListCodec.readValue(baisRawData);
        List macAlgorithmsServerToClient = NameListCodec.readValue(baisRawData);
        List compressionAlgorithmsClientToServer = NameListCodec.readValue(baisRawData);
        List compressionAlgorithmsServerToClient = NameListCodec.readValue(baisRawData);
        List languagesClientToServer = NameListCodec.readValue(baisRawData);
        List languagesServerToClient = NameListCodec.readValue(baisRawData);
        boolean firstKexPacketFollows = BooleanIo.read(baisRawData);
        SshMsgKexInit msg = new SshMsgKexInit(cookie,
                kexAlgorithms,
                serverHostKeyAlgorithms,
                encryptionAlgorithmsClientToServer,
                encryptionAlgorithmsServerToClient,
                macAlgorithmsClientToServer,
                macAlgorithmsServerToClient,
                compressionAlgorithmsClientToServer,
                compressionAlgorithmsServerToClient,
                languagesClientToServer,
                languagesServerToClient,
                firstKexPacketFollows);

        msg.rawData = prependMessageType(rawData);

        return msg;
    }

    public void write(Message msg, OutputStream out) throws IOException {
        SshMsgKexInit messageDetails = (SshMsgKexInit) msg;

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ByteArrayCodec.writeValue(messageDetails.cookie, baos);
        NameListCodec.writeValue(messageDetails.kexAlgorithms, baos);
        NameListCodec.writeValue(messageDetails.serverHostKeyAlgorithms, baos);
        NameListCodec.writeValue(messageDetails.encryptionAlgorithmsClientToServer, baos);
        NameListCodec.writeValue(messageDetails.encryptionAlgorithmsServerToClient, baos);
        NameListCodec.writeValue(messageDetails.macAlgorithmsClientToServer, baos);
        NameListCodec.writeValue(messageDetails.macAlgorithmsServerToClient, baos);
        NameListCodec.writeValue(messageDetails.compressionAlgorithmsClientToServer, baos);
        NameListCodec.writeValue(messageDetails.compressionAlgorithmsServerToClient, baos);
        NameListCodec.writeValue(messageDetails.languagesClientToServer, baos);
        NameListCodec.writeValue(messageDetails.languagesServerToClient, baos);

        BooleanIo.write(messageDetails.firstKexPacketFollows, baos);

        // A zero uint32 closes the body after the boolean. read does not parse it, but it stays
        // inside rawData.
        Uint32Codec.writeValue(0, baos);

        // rawData is set on the passed message as a side effect of writing, before the body is
        // copied to out.
        messageDetails.rawData = prependMessageType(baos.copyBytes());

        baos.copyTo(out);
    }

    private byte[] prependMessageType(byte[] payload) throws IOException  {
        ByteArrayOutputStream baosRawData = new ByteArrayOutputStream();
        ByteIo.write(kexInitMessageType, baosRawData);
        baosRawData.write(payload);
        return baosRawData.copyBytes();
    }
}
