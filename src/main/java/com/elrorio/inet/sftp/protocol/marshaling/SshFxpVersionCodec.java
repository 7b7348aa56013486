/*
 * Encodes and decodes the body of a version reply: a uint32 version followed by extension
 * name/value strings, each string going through StringCodec as UTF-8. read returns a new
 * SshFxpVersion, and write emits the same fields in the same order.
 */
package com.elrorio.inet.sftp.protocol.marshaling;

import com.elrorio.inet.sftp.protocol.messages.Message;
import com.elrorio.inet.sftp.protocol.messages.SshFxpVersion;
import com.elrorio.inet.ssh.protocol.marshaling.primitive.StringCodec;
import com.elrorio.inet.ssh.protocol.marshaling.primitive.Uint32Codec;
import com.elrorio.util.io.DataCodec;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

public class SshFxpVersionCodec implements DataCodec<Message> {

    @Override
    public Message read(InputStream in) throws IOException {
        int version = Uint32Codec.readValue(in);
        // The stream given to read must end where this message's body ends, since every byte left
        // over is taken as extension pairs.
        Map<String, String> extensionData = readExtensionData(in);
        return new SshFxpVersion(version, extensionData);
    }

    @Override
    public void write(Message message, OutputStream out) throws IOException {
        // Any other Message type fails this cast with ClassCastException.
        SshFxpVersion sshFxpVersion = (SshFxpVersion) message;
        Uint32Codec.writeValue(sshFxpVersion.version, out);
        writeExtensionData(sshFxpVersion.extensionData, out);
    }

    private Map<String, String> readExtensionData(InputStream in) throws IOException {
        // LinkedHashMap keeps pairs in arrival order; a repeated name replaces the earlier value
        // but keeps its first position.
        Map<String, String> extensions = new LinkedHashMap<>();
        // name/value pairs follow until the stream is exhausted
        while (in.available() > 0)extensions.put(StringCodec.readUtf8Value(in), StringCodec.readUtf8Value(in));
        return extensions;
    }

    private void writeExtensionData(Map<String, String> extensionMap, OutputStream out) throws IOException {
        for (Map.Entry<String, String> extension : extensionMap.entrySet()) {
            StringCodec.writeUtf8Value(extension.getKey(), out);
            StringCodec.writeUtf8Value(extension.getValue(), out);
        }
    }
}
