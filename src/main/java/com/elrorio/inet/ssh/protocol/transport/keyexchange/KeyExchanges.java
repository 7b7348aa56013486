/*
 * Lists the known key exchange entries; ALL holds one entry, diffie-hellman-group14-sha256.
 */
package com.elrorio.inet.ssh.protocol.transport.keyexchange;

public final class KeyExchanges {

    public static final ComponentKeyExchangeFactory.Entry[] ALL = {
            new ComponentKeyExchangeFactory.Entry("diffie-hellman-group14-sha256")
    };

    private KeyExchanges() {
    }
}
