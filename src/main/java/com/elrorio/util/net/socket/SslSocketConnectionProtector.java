/*
 * Upgrades a plain SocketConnection to TLS in place. An SSLSocket from the configured context is
 * layered over the existing socket, then role, client authentication, session creation, suites and
 * protocols are applied. It optionally handshakes, checks the host name, and only then swaps the
 * new socket into the connection.
 */
package com.elrorio.util.net.socket;

import com.elrorio.util.net.connection.ConnectionProtector;
import com.elrorio.util.net.connection.SyncRawConnection;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;

public class SslSocketConnectionProtector implements ConnectionProtector {

    private final SSLContext context;
    private final String[] cipherSuites;
    private final String[] protocols;
    private final boolean clientMode;
    private final boolean wantClientAuth;
    private final boolean enableSessionCreation;
    private final boolean handshake;
    private final HostnameVerifier hostnameVerifier;

    public SslSocketConnectionProtector(SSLContext context, String[] cipherSuites, String[] protocols, boolean clientMode,
                                        boolean wantClientAuth, boolean enableSessionCreation, boolean handshake,
                                        HostnameVerifier hostnameVerifier) {
        this.context = context;
        this.cipherSuites = cipherSuites;
        this.protocols = protocols;
        this.clientMode = clientMode;
        this.wantClientAuth = wantClientAuth;
        this.enableSessionCreation = enableSessionCreation;
        this.handshake = handshake;
        this.hostnameVerifier = hostnameVerifier;
    }

    @Override
    public void protect(SyncRawConnection connection) throws IOException {
        SocketConnection socketConnection = (SocketConnection) connection;
        Socket socket = socketConnection.socket();
        // The cast above accepts only SocketConnection. Passing true makes closing the SSL socket
        // also close the plain one, and the peer is named by its numeric address.
        SSLSocket ssl = (SSLSocket) context.getSocketFactory().createSocket(socket,
            socket.getInetAddress().getHostAddress(), socket.getPort(), true);
        ssl.setUseClientMode(clientMode);
        // Requesting client authentication only applies to the server side, so wantClientAuth is
        // ignored in client mode.
        if (!clientMode) {
            ssl.setWantClientAuth(wantClientAuth);
        }
        ssl.setEnableSessionCreation(enableSessionCreation);
        // A null array leaves the context's default suites or protocols enabled.
        if (cipherSuites != null) {
            ssl.setEnabledCipherSuites(cipherSuites);
        }
        if (protocols != null) {
            ssl.setEnabledProtocols(protocols);
        }
        if (handshake) {
            // When handshake is false, a verifier still forces a handshake through getSession,
            // which handshakes on demand; with neither, the handshake waits for the first read or
            // write.
            ssl.startHandshake();
        }
        // getHostString gives the name the socket was connected with, or else the literal address,
        // without a reverse lookup.
        String host = ((InetSocketAddress) socket.getRemoteSocketAddress()).getHostString();
        if (hostnameVerifier != null && !hostnameVerifier.verify(host, ssl.getSession())) {
            ssl.close();
            throw new SSLPeerUnverifiedException(host);
        }
        // The swap happens only after verification, so a rejected peer leaves the connection
        // holding its original socket, which ssl.close has already closed through autoClose.
        socketConnection.socket(ssl);
    }
}
