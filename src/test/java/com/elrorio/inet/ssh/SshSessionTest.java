/*
 * Drives SshSession against the rule's SSHD server through an interactive shell whose prompt is "$
 * ". Each test connects with a password, sends commands that wait for the prompt or for given
 * text, and disconnects in a finally block; timeouts and a wrong password must raise the matching
 * exceptions.
 */
package com.elrorio.inet.ssh;

import com.elrorio.inet.ssh.util.SshParameters;
import org.junit.Rule;
import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class SshSessionTest {

    @Rule
    public SshServerRule sshd = new SshServerRule();

    @Test(timeout = 30000)
    public void sendsCommandsAndWaitsForPrompts() throws Exception {
        SshSession session = new SshSession("127.0.0.1", sshd.getPort(), "user", "secret");
        session.setShellPrompt("$ ");
        session.connect(10000);
        try {
            // The empty quotes split the word in the typed command, so "hello" can only match the
            // shell's output and not the echoed input.
            assertTrue(session.send("echo hel''lo", 10000).contains("hello"));
            assertTrue(session.sendWait("echo st''ep; echo DO''NE", "DONE", 10000).contains("step"));
            // The expected text x[y]z differs from the printed xyz as plain text but matches it as
            // a regular expression.
            assertTrue(session.sendWait("echo x''y''z", "x[y]z", true, 10000) != null);
        } finally {
            session.disconnect();
        }
    }

    @Test(expected = SshTaskTimeoutException.class, timeout = 30000)
    public void timesOutWhenThePromptNeverComes() throws Exception {
        SshSession session = new SshSession("127.0.0.1", sshd.getPort(), "user", "secret");
        session.setShellPrompt("$ ");
        session.connect(10000);
        try {
            // The awaited text never appears, so the 1000 ms wait ends in SshTaskTimeoutException.
            session.sendWait("echo nothing", "NEVER-PRINTED", 1000);
        } finally {
            session.disconnect();
        }
    }

    @Test(expected = SshException.class, timeout = 30000)
    public void refusesAWrongPassword() throws Exception {
        // Connecting with any password other than "secret" fails during authentication.
        new SshSession("127.0.0.1", sshd.getPort(), "user", "wrong").connect(10000);
    }
}
