/*
 * Reads and writes an SshMsgUserAuthPasswdChangeReq body: the prompt as a UTF-8 string, then the
 * language tag as a US-ASCII string. read and write use the same field order and charsets, so a
 * message written here reads back with an equal prompt and tag. write casts its argument to the
 * request type.
 */
package com.elrorio.inet.ssh.protocol.marshaling;

import com.elrorio.inet.ssh.protocol.marshaling.primitive.StringCodec;
import com.elrorio.inet.ssh.protocol.messages.Message;
import com.elrorio.inet.ssh.protocol.messages.SshMsgUserAuthPasswdChangeReq;
import com.elrorio.util.io.DataCodec;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SshMsgUserAuthPasswdChangeReqCodec implements DataCodec<Message> {

    public Message read(InputStream in) throws IOException {
        String prompt = StringCodec.readUtf8Value(in);
        String languageTag = StringCodec.readUsAsciiValue(in);
        return new SshMsgUserAuthPasswdChangeReq(prompt, languageTag);
    }

    public void write(Message msg, OutputStream out) throws IOException {
        SshMsgUserAuthPasswdChangeReq req = (SshMsgUserAuthPasswdChangeReq) msg;
        StringCodec.writeUtf8Value(req.prompt, out);
        StringCodec.writeUsAsciiValue(req.languageTag, out);
    }
}
