/*
 * Reads one certificate of a given type from a stream, optionally through a named security
 * provider, and converts any failure to IOException. The factory helper is shared with the chain
 * reader in this package.
 */
package com.elrorio.util.keystore;

import com.elrorio.util.IoUtils;
import com.elrorio.util.io.DataReader;

import java.io.IOException;
import java.io.InputStream;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

public class CertificateReader implements DataReader<Certificate> {

    private final String type;
    private final String provider;

    public CertificateReader(String type, String provider) {
        this.type = type;
        this.provider = provider;
    }

    public Certificate read(InputStream in) throws IOException {
        try {
            return factory(type, provider).generateCertificate(in);
        } catch (Exception e) {
            throw IoUtils.toIOException(e);
        }
    }

    /**
     * A null provider takes the first registered provider supporting the type; a named provider
     * that is not installed makes getInstance throw, which callers turn into IOException.
     */
    static CertificateFactory factory(String type, String provider) throws Exception {
        return provider != null ? CertificateFactory.getInstance(type, provider) : CertificateFactory.getInstance(type);
    }
}
