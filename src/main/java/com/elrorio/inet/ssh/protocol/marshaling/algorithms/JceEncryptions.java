/*
 * Lists three AES counter-mode ciphers. All share the JCE transformation "AES/CTR/NoPadding", so
 * the entries differ only in their SSH names.
 */
package com.elrorio.inet.ssh.protocol.marshaling.algorithms;

public final class JceEncryptions {

    public static final JceEncryptionFactory.Entry[] ALL = {
            new JceEncryptionFactory.Entry("aes128-ctr", "AES/CTR/NoPadding"),
            new JceEncryptionFactory.Entry("aes192-ctr", "AES/CTR/NoPadding"),
            new JceEncryptionFactory.Entry("aes256-ctr", "AES/CTR/NoPadding")
    };

    private JceEncryptions() {
    }
}
