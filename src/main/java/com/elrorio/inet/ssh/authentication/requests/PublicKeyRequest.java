/*
 * Performs SSH public-key user authentication in two rounds over the inherited session, user and
 * serviceName. First it sends a request with no signature, carrying the key algorithm and the
 * encoded public key. It then needs a PK_OK reply before it sends the same fields plus a
 * signature. The signature covers the session id and the request fields. onStart must run before
 * execute so that message 60 is decoded as PK_OK.
 */
package com.elrorio.inet.ssh.authentication.requests;

import com.elrorio.inet.ssh.authentication.AuthenticationException;
import com.elrorio.inet.ssh.authentication.messages.SshMsgUserauthPkOk;
import com.elrorio.inet.ssh.authentication.messages.SshMsgUserauthRequest;
import com.elrorio.inet.ssh.transport.AlgorithmFactory;
import com.elrorio.inet.ssh.transport.Message;
import com.elrorio.inet.ssh.transport.TransportException;
import com.elrorio.inet.ssh.transport.keyformat.KeyFormat;
import com.elrorio.inet.ssh.types.SshBoolean;
import com.elrorio.inet.ssh.types.SshByte;
import com.elrorio.inet.ssh.types.SshString;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Implements the Public-Key request object in SSH User Authentication
 */
public class PublicKeyRequest extends AbstractAuthenticationRequest {

    /**
     * Prepended to the reply's string form when the probe is answered with anything other than
     * PK_OK.
     */
    private static final String failurePrefix = "The server refused the public key: ";
    private static final String charsetName = "UTF-8";
    public static final String NAME = "publickey";

    public PublicKeyRequest() {
    }

    /**
     * Used by clone so that each copy carries the source's inherited state.
     */
    public PublicKeyRequest(PublicKeyRequest src) {
        super(src);
    }

    // Literals are stored XOR-encoded with a five-byte repeating key.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 53;
                    break;
                case 1:
                    key = 54;
                    break;
                case 2:
                    key = 15;
                    break;
                case 3:
                    key = 4;
                    break;
                default:
                    key = 25;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    @Override
    public Object clone() {
        return new PublicKeyRequest(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // In SSH, number 60 means different things under different authentication methods.
        // Registering it here makes the session parse it as the public-key PK_OK reply.
        session.registerMessage(60, SshMsgUserauthPkOk.class);
    }

    @Override
    protected void execute() throws Exception {
        // The unsigned probe lets the server reject the key before any signature is made.
        Message probe = buildProbeRequest();
        session.sendMessage(probe);
        Message reply = receiveResponse();
        // A failure or any other reply throws here, so no signature is made or sent.
        verifyPkOk(reply);
        Message signed = buildSignedRequest();
        session.sendMessage(signed);
        Message outcome = receiveResponse();
        assertSuccess(outcome);
    }

    private Message buildProbeRequest() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // FALSE tells the server that no signature follows.
        SshBoolean.FALSE.writeTo(bytes);
        KeyFormat format = keyFormatForUserKey();
        SshString.writeValue(format.getAlgorithm().getBytes(charsetName), bytes);
        SshString.writeValue(format.format(user.getKeyPair().getPublic()), bytes);
        return new SshMsgUserauthRequest(user.getName(), serviceName, NAME, bytes.toByteArray());
    }

    private Message buildSignedRequest() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        SshBoolean.TRUE.writeTo(bytes);
        KeyFormat format = keyFormatForUserKey();
        SshString.writeValue(format.getAlgorithm().getBytes(charsetName), bytes);
        SshString.writeValue(format.format(user.getKeyPair().getPublic()), bytes);
        // Only this request adds the signature after the shared algorithm and key fields.
        SshString.writeValue(buildSignature(), bytes);
        return new SshMsgUserauthRequest(user.getName(), serviceName, NAME, bytes.toByteArray());
    }

    /**
     * Picks the key format from the public key's JCE algorithm name. Both requests and the
     * signature call this, so all of them name the same algorithm.
     */
    private KeyFormat keyFormatForUserKey() throws TransportException {
        AlgorithmFactory algorithms = AlgorithmFactory.defaultFactory();
        return algorithms.keyFormatForJceName(user.getKeyPair().getPublic().getAlgorithm());
    }

    /**
     * The server rebuilds this exact byte sequence to verify the signature, so field order and
     * encoding must match the signed request. The sequence is the session id as a string, byte 50
     * (SSH_MSG_USERAUTH_REQUEST), then the user, service, method, a true flag, the algorithm and
     * the key blob.
     */
    private byte[] buildSignature() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        SshString.writeValue(session.getSessionId(), bytes);
        SshByte.writeIntTo(50, bytes);
        SshString.writeValue(user.getName().getBytes(charsetName), bytes);
        SshString.writeValue(serviceName.getBytes(charsetName), bytes);
        SshString.writeValue(NAME.getBytes(charsetName), bytes);
        SshBoolean.writeBooleanTo(true, bytes);
        KeyFormat format = keyFormatForUserKey();
        SshString.writeValue(format.getAlgorithm().getBytes(charsetName), bytes);
        SshString.writeValue(format.format(user.getKeyPair().getPublic()), bytes);
        // Signs with the private half of the same key pair whose public key was sent.
        return format.sign(bytes.toByteArray(), user.getKeyPair().getPrivate());
    }

    private void verifyPkOk(Message reply) throws AuthenticationException {
        if (reply instanceof SshMsgUserauthPkOk)
            return;
        else throw new AuthenticationException(failurePrefix + reply);
    }

}
