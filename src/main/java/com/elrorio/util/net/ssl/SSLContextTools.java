/*
 * Builds SSLContexts from a key store and keeps process-wide default cipher suite and protocol
 * lists, which a properties file can replace.
 */
package com.elrorio.util.net.ssl;

import com.elrorio.util.io.FileSource;

import java.io.File;
import java.security.KeyStore;
import java.security.cert.X509Certificate;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class SSLContextTools {

    /**
     * Volatile, so a value set by initDefaultParameters is seen by every thread that reads it
     * afterwards.
     */
    private static volatile SSLParameters defaultParameters = SSLParameters.defaultParameters();

    private SSLContextTools() {
    }

    public static void initDefaultParameters(File file) {
        try {
            defaultParameters = new SSLParametersFile(new FileSource(file)).read();
        } catch (Exception e) {
            // Any exception while reading or parsing the file falls back to null lists, so
            // initDefaultParameters lets no exception escape.
            defaultParameters = SSLParameters.defaultParameters();
        }
    }

    public static SSLParameters defaultParameters() {
        return defaultParameters;
    }

    public static SSLContext createContext(String protocol, KeyStore keyStore, String password, SSLParameters parameters,
                                           boolean trustAll) throws Exception {
        SSLContext context = SSLContext.getInstance(protocol == null || protocol.isEmpty() ? "TLS" : protocol);
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        // The same key store supplies the key managers and, in the other branch, the trust
        // anchors; a null password becomes an empty one.
        keyManagers.init(keyStore, password == null ? new char[0] : password.toCharArray());
        TrustManager[] trustManagers;
        if (trustAll) {
            trustManagers = new TrustManager[]{new X509TrustManager() {
                public void checkClientTrusted(X509Certificate[] chain, String authType) {
                }

                public void checkServerTrusted(X509Certificate[] chain, String authType) {
                }

                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[0];
                }
            }};
        } else {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // With a null keyStore, the trust factory uses the JDK's default trust store.
            factory.init(keyStore);
            trustManagers = factory.getTrustManagers();
        }
        // A null SecureRandom makes the context use the platform's default source of randomness.
        context.init(keyManagers.getKeyManagers(), trustManagers, null);
        return context;
    }
}
