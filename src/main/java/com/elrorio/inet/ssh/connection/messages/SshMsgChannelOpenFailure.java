/*
 * Encodes a refusal to open a channel: the recipient channel number, a numeric reason code, a
 * UTF-8 description and a US-ASCII language tag. Unlike the other open messages it has no trailing
 * raw payload, so every field is read with a typed codec.
 */
package com.elrorio.inet.ssh.connection.messages;

import com.elrorio.inet.ssh.protocol.marshaling.primitive.StringCodec;
import com.elrorio.inet.ssh.transport.Message;
import com.elrorio.inet.ssh.types.SshUint32;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SshMsgChannelOpenFailure extends Message {

    public static final int TYPE = 92;

    private final long recipientChannel;
    /**
     * Kept as a long so that any uint32 reason code fits.
     */
    private final long reasonCode;
    private final String additionalInfo;
    private final String languageTag;

    public static SshMsgChannelOpenFailure readFrom(InputStream in) throws IOException {
        // Arguments are read left to right, so the description is read before the tag, exactly as
        // writeTo writes them.
        return new SshMsgChannelOpenFailure(SshUint32.readValue(in), SshUint32.readValue(in), StringCodec.readUtf8Value(in), StringCodec.readUsAsciiValue(in));
    }

    public SshMsgChannelOpenFailure(long recipientChannel, long reasonCode, String additionalInfo, String languageTag) {
        super(TYPE);
        this.recipientChannel = recipientChannel;
        this.reasonCode = reasonCode;
        this.additionalInfo = additionalInfo;
        this.languageTag = languageTag;
    }

    public long getRecipientChannel() {
        return recipientChannel;
    }

    public long getReasonCode() {
        return reasonCode;
    }

    public String getAdditionalInfo() {
        return additionalInfo;
    }

    public String getLanguageTag() {
        return languageTag;
    }

    public void writeTo(OutputStream out) throws IOException {
        SshUint32.writeValue(recipientChannel, out);
        SshUint32.writeValue(reasonCode, out);
        StringCodec.writeUtf8Value(additionalInfo, out);
        StringCodec.writeUsAsciiValue(languageTag, out);
    }
}
