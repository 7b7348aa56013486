/*
 * Base class for one SSH user authentication method run over a transport. authenticate stores the
 * transport, service name and user in fields, calls the onStart hook, then calls the subclass's
 * execute. execute sends the request and checks the reply with receiveResponse and assertSuccess.
 * Subclasses copy these fields through the copy constructor to implement clone.
 */
package com.elrorio.inet.ssh.authentication.requests;

import com.elrorio.inet.ssh.authentication.AuthenticationException;
import com.elrorio.inet.ssh.protocol.marshaling.SshMsgUserAuthFailureCodec;
import com.elrorio.inet.ssh.protocol.messages.SshMsgUserAuthFailure;
import com.elrorio.inet.ssh.transport.Message;
import com.elrorio.inet.ssh.transport.Transport;
import com.elrorio.util.io.ByteArrayInputStream;

import java.io.IOException;
import java.security.KeyPair;

/**
 * A method of SSH user authentication, run on a transport by {@link #authenticate}.
 */
public abstract class AbstractAuthenticationRequest implements Cloneable {

    private static final int SSH_MSG_USERAUTH_FAILURE = 51;
    private static final int SSH_MSG_USERAUTH_SUCCESS = 52;
    private static final int SSH_MSG_USERAUTH_BANNER = 53;

    protected Transport session;
    protected String serviceName;
    protected User user;

    protected AbstractAuthenticationRequest() {
    }

    protected AbstractAuthenticationRequest(AbstractAuthenticationRequest src) {
        session = src.session;
        serviceName = src.serviceName;
        user = src.user;
    }

    public abstract Object clone();

    /**
     * The fields are overwritten on each call, so one instance serves one authentication at a
     * time; clone gives a separate one.
     */
    public void authenticate(Transport session, String serviceName, User user) throws Exception {
        this.session = session;
        this.serviceName = serviceName;
        this.user = user;
        onStart();
        execute();
    }

    protected void onStart() {
    }

    protected abstract void execute() throws Exception;

    /**
     * Skips any banner messages sent during authentication and returns the first message of
     * another type; a read error propagates.
     */
    protected Message receiveResponse() throws IOException {
        while (true) {
            Message msg = session.readMessage();
            if (msg.getType() != SSH_MSG_USERAUTH_BANNER) {
                return msg;
            }
        }
    }

    /**
     * Returns normally only on success. A failure message is decoded after its first byte to list
     * the methods that can continue, and that list goes into the exception text. Any other type is
     * reported as unexpected.
     */
    protected void assertSuccess(Message msg) throws IOException {
        if (msg.getType() == SSH_MSG_USERAUTH_SUCCESS) {
            return;
        }
        if (msg.getType() == SSH_MSG_USERAUTH_FAILURE) {
            byte[] payload = msg.toByteArray();
            SshMsgUserAuthFailure failure = (SshMsgUserAuthFailure) new SshMsgUserAuthFailureCodec()
                    .read(new ByteArrayInputStream(java.util.Arrays.copyOfRange(payload, 1, payload.length)));
            throw new AuthenticationException("Authentication failed, can continue: " + failure.authenticationsThatCanContinue);
        }
        throw new AuthenticationException("Unexpected authentication response " + msg);
    }

    /**
     * Credentials for one attempt; each method reads only the parts it needs, such as the password
     * here.
     */
    public static class User {

        private final String name;
        private final String password;
        private final KeyPair keyPair;

        public User(String name, String password, KeyPair keyPair) {
            this.name = name;
            this.password = password;
            this.keyPair = keyPair;
        }

        public String getName() {
            return name;
        }

        public String getPassword() {
            return password;
        }

        public KeyPair getKeyPair() {
            return keyPair;
        }
    }
}
