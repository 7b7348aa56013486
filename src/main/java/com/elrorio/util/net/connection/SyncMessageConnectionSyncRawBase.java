/*
 * Turns a raw byte connection into a message connection by running each message through a
 * DataCodec over the raw connection's streams; address, state and close calls pass straight
 * through to the raw connection.
 */
package com.elrorio.util.net.connection;

import com.elrorio.util.io.DataCodec;
import com.elrorio.util.net.TransportAddress;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SyncMessageConnectionSyncRawBase<M> implements SyncMessageConnection<M> {

    private final SyncRawConnection connection;
    private final DataCodec<M> codec;

    public SyncMessageConnectionSyncRawBase(SyncRawConnection connection, DataCodec<M> codec) {
        this.connection = connection;
        this.codec = codec;
    }

    @Override
    public void write(M message) throws WriteException {
        try {
            OutputStream out = connection.outputStream();
            codec.write(message, out);
            // The flush is needed because SocketConnection buffers the socket's output; without it
            // an encoded message could stay unsent after write returns.
            out.flush();
        } catch (IOException | RuntimeException e) {
            // Runtime errors from the codec are wrapped too, so callers only ever see
            // WriteException here, and ReadException in read.
            throw new WriteException(e);
        }
    }

    @Override
    public M read() throws ReadException {
        try {
            // The stream is fetched on every call, so a socket swapped in later by a protector is
            // used without rebuilding this object.
            InputStream in = connection.inputStream();
            return codec.read(in);
        } catch (IOException | RuntimeException e) {
            throw new ReadException(e);
        }
    }

    @Override
    public TransportAddress localAddress() {
        return connection.localAddress();
    }

    @Override
    public TransportAddress remoteAddress() {
        return connection.remoteAddress();
    }

    @Override
    public boolean closed() {
        return connection.closed();
    }

    @Override
    public void close() {
        connection.close();
    }
}
