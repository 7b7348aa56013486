/*
 * Runs the control channel of a remote file client. The constructor protects the raw connection,
 * writes its protocol version as an int and requires the server to send back the same one; it
 * closes the connection otherwise. Only then is the message layer built on top. request writes a
 * message, reads one reply and passes it through handleReply. There a CodeMessage calls back into
 * handle, which records a non-OK code as a pending failure; handleReply then throws it. send
 * writes without waiting for a reply and only logs errors.
 */
package com.elrorio.inet;

import com.elrorio.util.IoUtils;
import com.elrorio.util.io.DataCodec;
import com.elrorio.util.net.TransportAddress;
import com.elrorio.util.net.connection.Connection;
import com.elrorio.util.net.connection.ConnectionProtector;
import com.elrorio.util.net.connection.SyncMessageConnection;
import com.elrorio.util.net.connection.SyncMessageConnectionSyncRawBase;
import com.elrorio.util.net.connection.SyncRawConnection;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The control connection of a remote file client: the protocol version is exchanged, then each request
 * is answered by a response or by a {@link CodeMessage}, whose code is {@link #OK} on success.
 *
 */
public class ControlSession implements MessageHandler {

    public static final int OK = 0;

    private final SyncRawConnection connection;
    private final ConnectionProtector protector;
    private final Logger logger;
    private final SyncMessageConnection<Message2> messages;
    /**
     * Set by handle during a handleReply call and cleared when thrown, so a failure surfaces once,
     * on the request whose reply carried it.
     */
    private IOException failure;

    public ControlSession(int version, SyncRawConnection connection, DataCodec<Message2> codec, ConnectionProtector protector, Logger logger) throws IOException {
        this.connection = connection;
        this.protector = protector;
        this.logger = logger;
        try {
            // Protection is applied before any byte is written.
            protector.protect(connection);
            DataOutputStream out = new DataOutputStream(connection.outputStream());
            out.writeInt(version);
            out.flush();
            int serverVersion = new DataInputStream(connection.inputStream()).readInt();
            // For example, client version 3 and server version 2: the session is refused.
            if (serverVersion != version) {
                throw new IOException("Unsupported protocol version " + serverVersion);
            }
        } catch (IOException e) {
            // Closes on both a version mismatch and any I/O error, since no session object is
            // returned that could close it later.
            connection.close();
            throw e;
        }
        // Built only after the handshake, so the version ints are read and written raw, not as
        // coded messages.
        this.messages = new SyncMessageConnectionSyncRawBase<Message2>(connection, codec);
    }

    public Message2 request(Message2 message) throws IOException {
        write(message);
        Message2 reply = receive();
        handleReply(reply);
        return reply;
    }

    public void send(Message2 message) {
        try {
            write(message);
        } catch (IOException e) {
            // Failures are logged at FINE and swallowed; the caller is not told.
            logger.log(Level.FINE, "Cannot send " + message, e);
        }
    }

    public Message2 receive() throws IOException {
        try {
            return messages.read();
        } catch (Connection.ReadException e) {
            // Unwraps the connection's read exception and rethrows its cause through IoUtils.wrap,
            // so callers deal only with IOException.
            throw IoUtils.wrap(e.getCause());
        }
    }

    /**
     * Replies other than CodeMessage pass through untouched.
     */
    public void handleReply(Message2 message) throws IOException {
        if (message instanceof CodeMessage) {
            ((CodeMessage) message).handle(this, messages);
        }
        // Checked after the dispatch because handle cannot throw; it only leaves the failure here.
        if (failure != null) {
            IOException e = failure;
            failure = null;
            throw e;
        }
    }

    public void handle(CodeMessage message, SyncMessageConnection<Message2> connection) {
        // Any code other than OK (0) fails; for example, code 5 gives "Request failed with code
        // 5".
        if (message.code != OK) {
            failure = new IOException("Request failed with code " + message.code);
        }
    }

    public TransportAddress localEndpoint() {
        return connection.localAddress();
    }

    public TransportAddress remoteEndpoint() {
        return connection.remoteAddress();
    }

    public ConnectionProtector transportSettings() {
        return protector;
    }

    public void close() {
        connection.close();
    }

    private void write(Message2 message) throws IOException {
        try {
            messages.write(message);
        } catch (Connection.WriteException e) {
            throw IoUtils.wrap(e.getCause());
        }
    }
}
