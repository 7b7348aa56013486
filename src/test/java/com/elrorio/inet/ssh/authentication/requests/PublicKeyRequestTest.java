/*
 * Checks public key login through Ssh.openConnection against the rule's SSHD server. The server
 * accepts only the rule's own key pair: logging in with that key opens a connection, and logging
 * in with a freshly generated key raises AuthenticationException with a refusal message.
 */
package com.elrorio.inet.ssh.authentication.requests;

import com.elrorio.inet.ssh.Ssh;
import com.elrorio.inet.ssh.SshServerRule;
import com.elrorio.inet.ssh.authentication.AuthenticationException;
import com.elrorio.inet.ssh.connection.ConnectionClient;
import com.elrorio.inet.ssh.connection.ConnectionConfiguration;
import com.elrorio.inet.ssh.util.SshParameters;
import org.junit.Rule;
import org.junit.Test;

import java.security.KeyPairGenerator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class PublicKeyRequestTest {

    @Rule
    public SshServerRule sshd = new SshServerRule();

    @Test(timeout = 30000)
    public void logsInWithTheUsersKey() throws Exception {
        // No password is given, so login rests only on the key pair set below.
        SshParameters parameters = new SshParameters("127.0.0.1", sshd.getPort(), "user", null);
        parameters.setKeyPair(sshd.userKey);
        ConnectionClient client = Ssh.openConnection(parameters, 10000, new ConnectionConfiguration());
        try {
            // Reading the server's protocol version shows the connection came up past
            // authentication.
            assertEquals("2.0", client.getServerVersion().getProtocolVersion());
        } finally {
            client.close();
        }
    }

    @Test(timeout = 30000)
    public void refusesAnotherKey() throws Exception {
        // A new key the server has never seen, so its public half cannot match userKey.
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        SshParameters parameters = new SshParameters("127.0.0.1", sshd.getPort(), "user", null);
        parameters.setKeyPair(generator.generateKeyPair());
        try {
            Ssh.openConnection(parameters, 10000, new ConnectionConfiguration());
            fail();
        } catch (AuthenticationException e) {
            // The message is passed to assertTrue so a failing run shows the actual text.
            assertTrue(e.getMessage(), e.getMessage().startsWith("The server refused the public key"));
        }
    }
}
