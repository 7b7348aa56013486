/*
 * Maps three SSH MAC names to JCE Mac algorithms: HMAC with SHA-256, SHA-512 and SHA-1.
 */
package com.elrorio.inet.ssh.protocol.marshaling.algorithms;

public final class JceMacs {

    public static final JceMacFactory.Entry[] ALL = {
            new JceMacFactory.Entry("hmac-sha2-256", "HmacSHA256"),
            new JceMacFactory.Entry("hmac-sha2-512", "HmacSHA512"),
            new JceMacFactory.Entry("hmac-sha1", "HmacSHA1")
    };

    private JceMacs() {
    }
}
