/*
 * Reads and writes an SshMsgUserAuthBanner body: the banner text as a UTF-8 string, followed by
 * the language tag as a US-ASCII string. Each field has its own charset, so the order of the
 * fields and the charset of each must match between read and write, or the two fields would be
 * decoded with the wrong charset.
 */
package com.elrorio.inet.ssh.protocol.marshaling;

import com.elrorio.inet.ssh.protocol.marshaling.primitive.StringCodec;
import com.elrorio.inet.ssh.protocol.messages.Message;
import com.elrorio.inet.ssh.protocol.messages.SshMsgUserAuthBanner;
import com.elrorio.util.io.DataCodec;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SshMsgUserAuthBannerCodec implements DataCodec<Message> {

    public Message read(InputStream in) throws IOException {
        String message = StringCodec.readUtf8Value(in);
        String languageTag = StringCodec.readUsAsciiValue(in);
        return new SshMsgUserAuthBanner(message, languageTag);
    }

    public void write(Message msg, OutputStream out) throws IOException {
        SshMsgUserAuthBanner banner = (SshMsgUserAuthBanner) msg;
        StringCodec.writeUtf8Value(banner.message, out);
        StringCodec.writeUsAsciiValue(banner.languageTag, out);
    }
}
