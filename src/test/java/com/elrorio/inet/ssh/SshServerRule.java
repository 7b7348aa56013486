/*
 * Starts an Apache SSHD server on loopback before each test and stops it afterwards, as a JUnit
 * rule. The server accepts any user with the password "secret" or with the rule's own RSA key
 * pair, runs an interactive sh for shells, runs commands through a process factory, and allows all
 * port forwarding. Subclasses can adjust the server in configure, which runs after the defaults
 * and before start.
 */
package com.elrorio.inet.ssh;

import org.apache.sshd.common.config.keys.KeyUtils;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.forward.AcceptAllForwardingFilter;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.server.shell.ProcessShellCommandFactory;
import org.apache.sshd.server.shell.ProcessShellFactory;
import org.junit.rules.ExternalResource;

import java.security.KeyPair;
import java.security.KeyPairGenerator;

/** An SSHD server on a free loopback port: password "secret", the key pair {@link #userKey}, a sh shell. */
public class SshServerRule extends ExternalResource {

    /**
     * Made once in the constructor, so tests can read it before the server starts.
     */
    public final KeyPair userKey;
    public SshServer server;

    public SshServerRule() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            userKey = generator.generateKeyPair();
        } catch (Exception e) {
            // Key generation throws checked exceptions, which a constructor used as a field
            // initializer cannot pass on.
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected void before() throws Throwable {
        server = SshServer.setUpDefaultServer();
        server.setHost("127.0.0.1");
        // Port 0 makes the server take a free port; getPort reads back the one it bound.
        server.setPort(0);
        SimpleGeneratorHostKeyProvider hostKeys = new SimpleGeneratorHostKeyProvider();
        hostKeys.setAlgorithm(KeyUtils.RSA_ALGORITHM);
        server.setKeyPairProvider(hostKeys);
        // Every user name is accepted; only the password decides.
        server.setPasswordAuthenticator((user, password, session) -> "secret".equals(password));
        // A public key is accepted only if it matches userKey's public half.
        server.setPublickeyAuthenticator((user, key, session) -> KeyUtils.compareKeys(key, userKey.getPublic()));
        // The shell sets its prompt to "$ " and merges stderr into stdout, so clients waiting for
        // a prompt see it on the one stream.
        server.setShellFactory(new ProcessShellFactory("sh", "sh", "-c", "PS1='$ ' exec sh -i 2>&1"));
        server.setCommandFactory(new ProcessShellCommandFactory());
        server.setForwardingFilter(AcceptAllForwardingFilter.INSTANCE);
        configure(server);
        server.start();
    }

    protected void configure(SshServer server) {
    }

    @Override
    protected void after() {
        try {
            // Stops at once, and any failure is swallowed so teardown cannot hide the test's own
            // result.
            server.stop(true);
        } catch (Exception ignored) {
        }
    }

    /**
     * Only meaningful after before() has started the server.
     */
    public int getPort() {
        return server.getPort();
    }
}
