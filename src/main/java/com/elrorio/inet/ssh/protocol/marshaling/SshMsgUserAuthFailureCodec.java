/*
 * Converts an SshMsgUserAuthFailure body: a name-list of authentications that can continue, then a
 * boolean partial-success flag. write casts its argument to SshMsgUserAuthFailure.
 */
package com.elrorio.inet.ssh.protocol.marshaling;

import com.elrorio.inet.ssh.protocol.marshaling.primitive.NameListCodec;
import com.elrorio.inet.ssh.protocol.messages.Message;
import com.elrorio.inet.ssh.protocol.messages.SshMsgUserAuthFailure;
import com.elrorio.util.io.BooleanIo;
import com.elrorio.util.io.DataCodec;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public class SshMsgUserAuthFailureCodec implements DataCodec<Message> {

    public Message read(InputStream in) throws IOException {
        List authenticationsThatCanContinue = NameListCodec.readValue(in);
        // The boolean is read only after NameListCodec has consumed the list, so the two fields
        // must stay in this order in both read and write.
        boolean partialSuccess = BooleanIo.read(in);
        return new SshMsgUserAuthFailure(authenticationsThatCanContinue, partialSuccess);
    }

    public void write(Message msg, OutputStream out) throws IOException {
        SshMsgUserAuthFailure failure = (SshMsgUserAuthFailure) msg;
        NameListCodec.writeValue(failure.authenticationsThatCanContinue, out);
        BooleanIo.write(failure.partialSuccess, out);
    }
}
