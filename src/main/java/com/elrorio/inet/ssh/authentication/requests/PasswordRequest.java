/*
 * Password authentication method: sends one request with the password, then returns or throws
 * depending on the server's reply.
 */
package com.elrorio.inet.ssh.authentication.requests;

import com.elrorio.inet.ssh.authentication.messages.SshMsgUserauthRequest;
import com.elrorio.inet.ssh.protocol.marshaling.primitive.StringCodec;
import com.elrorio.inet.ssh.types.SshBoolean;

import java.io.ByteArrayOutputStream;

/**
 * Implements the password request in SSH User Authentication
 */
public class PasswordRequest extends AbstractAuthenticationRequest {

    public static final String NAME = "password";

    public PasswordRequest() {
    }

    public PasswordRequest(PasswordRequest src) {
        super(src);
    }

    @Override
    public Object clone() {
        // Copies the session, service and user fields of this instance.
        return new PasswordRequest(this);
    }

    @Override
    protected void execute() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        SshBoolean.FALSE.writeTo(bytes);
        StringCodec.writeUtf8Value(user.getPassword(), bytes);
        session.sendMessage(new SshMsgUserauthRequest(user.getName(), serviceName, NAME, bytes.toByteArray()));
        assertSuccess(receiveResponse());
    }
}
