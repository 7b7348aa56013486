/*
 * Carries data on a channel's secondary stream, tagged with a data type code. The wire order is
 * channel number, type code, then the bytes as one SshString. accept routes it to
 * onSshMsgChannelExtendedData.
 */
package com.elrorio.inet.ssh.connection.messages;

import com.elrorio.inet.ssh.transport.Message;
import com.elrorio.inet.ssh.types.SshString;
import com.elrorio.inet.ssh.types.SshUint32;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SshMsgChannelExtendedData extends Message implements ChannelDispatchable {

    public static final int TYPE = 95;

    private final long recipientChannel;
    /**
     * Held as a long so that any uint32 code fits.
     */
    private final long dataTypeCode;
    private final byte[] data;

    public static SshMsgChannelExtendedData readFrom(InputStream in) throws IOException {
        // The two uint32 reads run left to right, so the first value is the channel number and the
        // second the type code, as writeTo writes them.
        return new SshMsgChannelExtendedData(SshUint32.readValue(in), SshUint32.readValue(in), SshString.readValue(in));
    }

    public SshMsgChannelExtendedData(long recipientChannel, long dataTypeCode, byte[] data) {
        super(TYPE);
        this.recipientChannel = recipientChannel;
        this.dataTypeCode = dataTypeCode;
        this.data = data;
    }

    public long getRecipientChannel() {
        return recipientChannel;
    }

    public long getDataTypeCode() {
        return dataTypeCode;
    }

    public byte[] getData() {
        return data;
    }

    public void accept(ChannelMessageDispatcher dispatcher) {
        dispatcher.onSshMsgChannelExtendedData(this);
    }

    public void writeTo(OutputStream out) throws IOException {
        SshUint32.writeValue(recipientChannel, out);
        SshUint32.writeValue(dataTypeCode, out);
        SshString.writeValue(data, out);
    }
}
