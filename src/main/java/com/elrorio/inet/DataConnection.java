/*
 * Opens one socket per transfer to move file bytes. open records the control session's local
 * address and must come before any start call; close forgets it, so later starts fail. Each start
 * binds a new socket to that address, connects with the configured timeout, protects it and writes
 * the channel mark and transfer key before any data. A download pairs the socket's input with the
 * target stream; an upload pairs the source with the socket's output and a limiter.
 */
package com.elrorio.inet;

import com.elrorio.util.TimeInterval;
import com.elrorio.util.io.LongIo;
import com.elrorio.util.net.connection.ConnectionProtector;
import com.elrorio.util.net.connection.SyncRawConnection;
import com.elrorio.util.net.socket.SocketConnection;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Carries the bytes of transfers: each transfer opens a TCP connection from the control session's local
 * address to the server's control port, and names its transfer key after the {@link #DATA_CHANNEL} mark.
 *
 */
public class DataConnection {

    public static final int DATA_CHANNEL = 0;

    private final ConnectionProtector protector;
    private final TimeInterval timeout;
    /**
     * Null until open and again after close; connect refuses to run while it is null.
     */
    private InetSocketAddress localAddress;

    public DataConnection(ConnectionProtector protector, TimeInterval timeout) {
        this.protector = protector;
        this.timeout = timeout;
    }

    public void open(InetSocketAddress localAddress) {
        this.localAddress = localAddress;
    }

    public Transfer startDownload(long transferKey, OutputStream target, InetSocketAddress remoteAddress) throws IOException {
        SyncRawConnection connection = connect(transferKey, remoteAddress);
        // Downloads get no limiter; only uploads take one.
        return new Transfer(transferKey, connection, connection.inputStream(), target, null);
    }

    public Transfer startUpload(long transferKey, InputStream source, InetSocketAddress remoteAddress, TransferLimiter limiter) throws IOException {
        SyncRawConnection connection = connect(transferKey, remoteAddress);
        return new Transfer(transferKey, connection, source, connection.outputStream(), limiter);
    }

    public void close() {
        // Sockets already opened for transfers are not closed here; only new transfers are
        // blocked.
        localAddress = null;
    }

    private SyncRawConnection connect(long transferKey, InetSocketAddress remoteAddress) throws IOException {
        if (localAddress == null) {
            throw new IOException("Data connection closed");
        }
        Socket socket = new Socket();
        SyncRawConnection connection = new SocketConnection(socket);
        try {
            // Port 0 lets the system pick a free port, while the address matches the control
            // session's local address.
            socket.bind(new InetSocketAddress(localAddress.getAddress(), 0));
            // The same timeout bounds the connect and every later read on the socket.
            socket.connect(remoteAddress, (int) timeout.toMillis());
            socket.setSoTimeout((int) timeout.toMillis());
            protector.protect(connection);
            DataOutputStream out = new DataOutputStream(connection.outputStream());
            // The header is the DATA_CHANNEL int followed by the transfer key. It is flushed
            // before returning, so it comes before any transfer bytes.
            out.writeInt(DATA_CHANNEL);
            LongIo.write(transferKey, out);
            out.flush();
            return connection;
        } catch (IOException e) {
            // Any failure during setup closes the socket before rethrowing.
            connection.close();
            throw e;
        }
    }
}
