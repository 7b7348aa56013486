package com.elrorio.inet.mft.subsystems;

import java.security.KeyStore;

/**
 * Trusts the server certificates of an FTPS connection: the key store of the partner's host key.
 */
class FtpsServerKeyProviderHandler extends KeyProviderHandler {

    FtpsServerKeyProviderHandler(FtpsKeyProviderOperation host) {
        super(host);
    }

    /**
     * The password is not used here; the store serves only as the set of server certificates.
     */
    @Override
    void use(KeyStore ks, String password) throws Exception {
        host.transfer.setServerCertificates(ks);
    }
}
