/*
 * Reads every certificate in a stream into an array, using the same factory lookup as the
 * single-certificate reader, so a null provider falls back to the default provider lookup.
 * Failures of any kind leave as IOException.
 */
package com.elrorio.util.keystore;

import com.elrorio.util.IoUtils;
import com.elrorio.util.io.DataReader;

import java.io.IOException;
import java.io.InputStream;
import java.security.cert.Certificate;
import java.util.Collection;

public class CertificateChainReader implements DataReader<Certificate[]> {

    private final String type;
    private final String provider;

    public CertificateChainReader(String type, String provider) {
        this.type = type;
        this.provider = provider;
    }

    public Certificate[] read(InputStream in) throws IOException {
        try {
            Collection<? extends Certificate> chain = CertificateReader.factory(type, provider).generateCertificates(in);
            // Without this check an input with no certificates would yield an empty array; this
            // IOException is caught below and goes through the same conversion as other failures.
            if (chain.isEmpty()) {
                throw new IOException("No certificates");
            }
            return chain.toArray(new Certificate[chain.size()]);
        } catch (Exception e) {
            throw IoUtils.toIOException(e);
        }
    }
}
