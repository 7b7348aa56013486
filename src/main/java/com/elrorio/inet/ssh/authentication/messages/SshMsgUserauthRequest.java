/*
 * The user authentication request message, type 50: the user name as UTF-8 and the service and
 * method names as US-ASCII strings, followed by method-specific bytes.
 */
package com.elrorio.inet.ssh.authentication.messages;

import com.elrorio.inet.ssh.protocol.marshaling.primitive.StringCodec;
import com.elrorio.inet.ssh.transport.Message;

import java.io.IOException;
import java.io.OutputStream;

public class SshMsgUserauthRequest extends Message {

    public static final int TYPE = 50;

    private final String userName;
    private final String serviceName;
    private final String methodName;
    private final byte[] methodData;

    public SshMsgUserauthRequest(String userName, String serviceName, String methodName, byte[] methodData) {
        super(TYPE);
        this.userName = userName;
        this.serviceName = serviceName;
        this.methodName = methodName;
        this.methodData = methodData;
    }

    public void writeTo(OutputStream out) throws IOException {
        StringCodec.writeUtf8Value(userName, out);
        StringCodec.writeUsAsciiValue(serviceName, out);
        StringCodec.writeUsAsciiValue(methodName, out);
        // methodData is written raw with no length prefix, so the caller must already have laid it
        // out in the method's own fields, as PasswordRequest does.
        out.write(methodData);
    }
}
