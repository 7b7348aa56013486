/*
 * Runs an FTP session over TLS through a commons-net FTPSClient, in explicit or implicit mode as
 * chosen by the argument to connect. createClient builds the client with that mode, an optional
 * client key manager and a trust manager, and reports the finished handshake to an optional
 * listener. afterLogin then sends PBSZ and PROT. Certificates, the verifier and the listener are
 * kept in fields that are read when the client is built, so they must be set before connecting.
 */
package com.elrorio.inet.ftps;

import com.elrorio.inet.ftp.FtpSession;
import com.elrorio.inet.ftp.FtpException;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;
import org.apache.commons.net.ftp.FTPSClient;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HandshakeCompletedEvent;
import javax.net.ssl.HandshakeCompletedListener;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * FTP over TLS (RFC 4217): explicit (AUTH TLS on the FTP port) or implicit (TLS from the first byte).
 */
public class Ftps extends FtpSession {

    /**
     * Read by createClient; connect(boolean) sets it just before super.connect, and the
     * no-argument connect leaves it false, which means explicit mode.
     */
    private boolean implicit;
    private KeyManagerFactory clientCertificates;
    private TrustManager serverCertificates;
    private FtpsCertificateVerifier verifier;
    private HandshakeCompletedListener handshakeListener;
    private boolean shutdownCCC;

    public Ftps(String hostname, String username, String password, int port) {
        super(hostname, username, password, port);
    }

    @Override
    protected FTPClient createClient() {
        FTPSClient client = new FTPSClient("TLS", implicit) {
            @Override
            protected void _connectAction_() throws IOException {
                // The superclass runs the TLS negotiation, before the greeting when implicit or
                // after AUTH TLS when explicit, so the check here sees the wrapped socket. The
                // listener is called directly, once per connect, with that socket's session.
                super._connectAction_();
                Socket socket = _socket_;
                if (handshakeListener != null && socket instanceof SSLSocket) {
                    handshakeListener.handshakeCompleted(new HandshakeCompletedEvent((SSLSocket) socket, ((SSLSocket) socket).getSession()));
                }
            }
        };
        if (clientCertificates != null) {
            // Only the factory's first key manager is used.
            client.setKeyManager(clientCertificates.getKeyManagers()[0]);
        }
        // The trust manager is chosen each time a client is built, so trust changes apply to the
        // next connection.
        client.setTrustManager(trustManager());
        return client;
    }

    public void connect() throws FtpException {
        connect(true);
    }

    /**
     * @param useExplicitSecurity true for AUTH TLS on a plain connection, false for implicit TLS
     */
    public void connect(boolean useExplicitSecurity) throws FtpException {
        implicit = !useExplicitSecurity;
        super.connect();
    }

    @Override
    protected void afterLogin() throws IOException, FtpException {
        FTPSClient ftps = (FTPSClient) client;
        // PBSZ 0 must come before PROT; PROT P asks the server to protect the data connections
        // with TLS as well. The reply codes are not checked here.
        ftps.execPBSZ(0);
        ftps.execPROT("P");
    }

    public void setAuto(boolean auto) throws FtpException {
        setMode(auto ? 0 : 2);
    }

    public InputStream getInputStream(String remoteFile, long offset) throws IOException {
        try {
            return openInputStream(remoteFile, offset);
        } catch (FtpException e) {
            // The FtpException's message and the exception itself become the message and cause of
            // the IOException.
            throw new IOException(e.getMessage(), e);
        }
    }

    public OutputStream getOutputStream(String remoteFile, long offset, boolean append) throws IOException {
        try {
            return openOutputStream(remoteFile, offset, append);
        } catch (FtpException e) {
            throw new IOException(e.getMessage(), e);
        }
    }

    public void clearCommandChannel() throws FtpException {
        try {
            // CCC returns the control connection to plain text; the result of the
            // positive-completion test goes to check, and I/O errors are wrapped in FtpException.
            check(FTPReply.isPositiveCompletion(((FTPSClient) client()).execCCC()));
        } catch (IOException e) {
            throw new FtpException(e.getMessage(), e);
        }
    }

    public boolean getShutdownCCC() {
        return shutdownCCC;
    }

    public void setShutdownCCC(boolean shutdownCCC) {
        this.shutdownCCC = shutdownCCC;
    }

    public void setClientCertificates(KeyStore keyStore, String keyStorePassword) throws FtpException {
        try {
            clientCertificates = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            // A null password fails here with NullPointerException, which the catch below wraps in
            // FtpException like any other failure.
            clientCertificates.init(keyStore, keyStorePassword.toCharArray());
        } catch (Exception e) {
            throw new FtpException(e.getMessage(), e);
        }
    }

    public void setClientCertificates(String keyStoreFile, String keyStorePassword) throws FtpException {
        setClientCertificates(keyStoreFile, keyStorePassword, KeyStore.getDefaultType());
    }

    public void setClientCertificates(String keyStoreFile, String keyStorePassword, String keyStoreType) throws FtpException {
        // The same password opens the store file and unlocks its keys.
        setClientCertificates(load(keyStoreFile, keyStorePassword, keyStoreType), keyStorePassword);
    }

    public void setServerCertificates(KeyStore keyStore) throws FtpException {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null store makes the factory use the platform's default trust material; only the
            // first trust manager is kept.
            factory.init(keyStore);
            serverCertificates = factory.getTrustManagers()[0];
        } catch (Exception e) {
            throw new FtpException(e.getMessage(), e);
        }
    }

    public void setServerCertificates(String truststoreFile, String truststorePassword) throws FtpException {
        setServerCertificates(truststoreFile, truststorePassword, KeyStore.getDefaultType());
    }

    public void setServerCertificates(String truststoreFile, String truststorePassword, String truststoreType) throws FtpException {
        setServerCertificates(load(truststoreFile, truststorePassword, truststoreType));
    }

    public void setFtpsCertificateVerifier(FtpsCertificateVerifier verifier) {
        this.verifier = verifier;
    }

    public void setSslHandshakeCompletedListener(HandshakeCompletedListener listener) {
        handshakeListener = listener;
    }

    private TrustManager trustManager() {
        // Order of precedence: a verifier, then an explicitly set trust store, then the platform
        // default, which is loaded once and cached in serverCertificates.
        if (verifier == null) {
            if (serverCertificates != null) {
                return serverCertificates;
            }
            try {
                setServerCertificates((KeyStore) null);
            } catch (FtpException e) {
                throw new IllegalStateException(e);
            }
            return serverCertificates;
        }
        return new X509TrustManager() {
            public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                // This manager serves only server chains, so any client chain is rejected.
                throw new CertificateException();
            }

            public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                // The verifier alone decides: it gets the chain and the value of getHostname(),
                // and the handshake fails if it throws.
                verifier.verify(chain, getHostname());
            }

            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }
        };
    }

    private static KeyStore load(String file, String password, String type) throws FtpException {
        // try-with-resources closes the file. A null password reaches KeyStore.load as null, and
        // every failure, including a missing file or an unknown type, becomes an FtpException.
        try (InputStream in = new FileInputStream(file)) {
            KeyStore keyStore = KeyStore.getInstance(type);
            keyStore.load(in, password == null ? null : password.toCharArray());
            return keyStore;
        } catch (Exception e) {
            throw new FtpException(e.getMessage(), e);
        }
    }
}
