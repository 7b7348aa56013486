/*
 * Loads SSLParameters from a properties source with comma-separated cipherSuites and protocols
 * entries, and returns the null defaults when the source may not be read.
 */
package com.elrorio.util.net.ssl;

import com.elrorio.util.io.DataSource;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class SSLParametersFile {

    private static final String CIPHER_SUITES = "cipherSuites";
    private static final String PROTOCOLS = "protocols";

    private final DataSource source;

    public SSLParametersFile(DataSource source) {
        this.source = source;
    }

    public SSLParameters read() throws IOException {
        if (!source.readAllowed()) {
            return SSLParameters.defaultParameters();
        }
        Properties properties = new Properties();
        // The stream is closed even when loading fails, and the IOException still reaches the
        // caller.
        try (InputStream in = source.getInputStream()) {
            properties.load(in);
        }
        return new SSLParameters(list(properties.getProperty(CIPHER_SUITES)), list(properties.getProperty(PROTOCOLS)));
    }

    private static String[] list(String value) {
        // Blank or missing values become null; for example, " TLSv1.2 , TLSv1.3 " becomes
        // {"TLSv1.2", "TLSv1.3"}.
        return value == null || value.trim().isEmpty() ? null : value.trim().split("\\s*,\\s*");
    }
}
