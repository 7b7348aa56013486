/*
 * Carries SFTP requests over a connection's streams and turns each reply frame into an object;
 * subclasses build the version-specific file operations on request, expect and checkStatus. A
 * subclass registers its reply packet classes with registerPacket and calls initProtocol, which
 * must succeed before any request so the server's version is agreed. Each request writes one frame
 * and blocks for the next frame under the object's lock, so only one request is outstanding at a
 * time. A reply whose type byte has a registered reader is parsed by that class's static readFrom;
 * any other reply goes to the version 3 message codec.
 */
package com.elrorio.inet.sftp;

import com.elrorio.inet.file.JAcl;
import com.elrorio.inet.file.JFile;
import com.elrorio.inet.file.JFileOpenFlags;
import com.elrorio.inet.sftp.packets.SftpFileAttributes;
import com.elrorio.inet.sftp.protocol.marshaling.MessageCodec;
import com.elrorio.inet.sftp.protocol.marshaling.Messages3;
import com.elrorio.inet.sftp.protocol.messages.Message;
import com.elrorio.inet.sftp.protocol.messages.SshFxpInit;
import com.elrorio.inet.sftp.protocol.messages.SshFxpVersion;
import com.elrorio.inet.sftp.v3.packets.SshFxpStatus2;
import com.elrorio.inet.ssh.types.SshUint32;
import com.elrorio.inet.util.connection.Connection;
import com.elrorio.util.IoUtils;
import com.elrorio.util.io.ByteArrayOutputStream;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * The client end of an SFTP session over a connection (an SSH "sftp" subsystem channel): it sends one request
 * at a time and reads its reply, as a packet of the class registered for the reply's type, else as a version 3
 * message.
 */
public abstract class SftpClient {

    private final int requestedVersion;
    private final Connection connection;
    private final SftpConfiguration configuration;
    /**
     * Handles the INIT/VERSION handshake, requests sent as Message, and every reply type without a
     * registered reader.
     */
    private final MessageCodec codec = Messages3.init(new MessageCodec());
    /**
     * Reply type byte mapped to the packet class's static readFrom(InputStream, String) method.
     */
    private final Map<Integer, Method> readers = new HashMap<Integer, Method>();
    private final InputStream in;
    private final OutputStream out;
    private int version;
    /**
     * The last request id handed out; the first request gets 1.
     */
    private int lastId;

    protected SftpClient(int requestedVersion, Connection connection, SftpConfiguration configuration) throws IOException {
        this.requestedVersion = requestedVersion;
        this.connection = connection;
        this.configuration = configuration;
        in = connection.getInputStream();
        out = connection.getOutputStream();
    }

    //--- Public Methods ----------------------------------
    public abstract JFile getFile(String pathname);

    public abstract SftpFileAttributes stat(String path) throws SftpException;

    public abstract SftpFileAttributes fstat(byte[] handle) throws SftpException;

    public abstract byte[] open(String filename, JFileOpenFlags flags, JAcl.Mask permissions, SftpFileAttributes a)
            throws SftpException;

    public abstract int read(byte[] handle, long offset, byte[] b, int off, int len) throws SftpException;

    public abstract void write(byte[] handle, long offset, byte[] b, int off, int len) throws SftpException;

    public abstract void close(byte[] handle) throws SftpException;

    public abstract JFile[] list(SftpFile dir) throws SftpException;

    public int getVersion() {
        return version;
    }

    public String getEncoding() {
        return configuration.getEncoding();
    }

    public void close() {
        connection.close();
    }

    //--- Protected Methods -------------------------------
    protected void registerPacket(int type, Class packetClass) {
        // getMethod finds only a public readFrom, and receive invokes it with a null target, so
        // the class must declare it public and static. Looking it up here makes a missing reader
        // fail at registration, not at the first reply. Registering a type again replaces the
        // earlier reader.
        try {
            readers.put(type, packetClass.getMethod("readFrom", InputStream.class, String.class));
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException(packetClass.getName(), e);
        }
    }

    protected void initProtocol() throws IOException {
        // INIT carries the requested version and no extensions; the very next frame must be the
        // server's VERSION.
        codec.write(new SshFxpInit(requestedVersion, new HashMap<String, String>()), out);
        Object reply = receive();
        if (!(reply instanceof SshFxpVersion)) {
            throw new SftpException("No SFTP version from the server: " + reply, -1);
        }
        // version keeps the server's number even when the mismatch check below throws.
        version = ((SshFxpVersion) reply).version;
        if (version != requestedVersion) {
            throw new SftpException("The server speaks SFTP version " + version + ", not " + requestedVersion, -1);
        }
    }

    protected synchronized int nextId() {
        return ++lastId;
    }

    /**
     * Frame layout: a uint32 length, then the type byte, then the packet's fields. The length
     * counts the type byte and the fields, so fields of 9 bytes give a 10-byte body and the header
     * 00 00 00 0a.
     */
    protected synchronized Object request(SftpPacket packet) throws SftpException {
        // A fresh id is set before the packet is encoded, so it is written into this frame.
        packet.setId(nextId());
        try {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            body.write(packet.getType());
            packet.writeTo(body, getEncoding());
            SshUint32.writeValue(body.size(), out);
            body.writeTo(out);
            out.flush();
            // The next frame read is taken as this request's reply; holding the lock keeps other
            // requests from interleaving.
            return receive();
        } catch (SftpException e) {
            // An SftpException passes through unchanged; any other IOException becomes an
            // SftpException that carries the cause.
            throw e;
        } catch (IOException e) {
            throw new SftpException(e.getMessage(), e);
        }
    }

    protected synchronized Object request(Message message) throws SftpException {
        try {
            // The codec writes the complete frame itself; no id is assigned on this path.
            codec.write(message, out);
            return receive();
        } catch (SftpException e) {
            throw e;
        } catch (IOException e) {
            throw new SftpException(e.getMessage(), e);
        }
    }

    protected static boolean isStatus(Object reply, int code) {
        // Any reply that is not a status, including null, is never taken as a match.
        return reply instanceof SshFxpStatus2 && ((SshFxpStatus2) reply).getCode() == code;
    }

    protected static void checkStatus(Object reply) throws SftpException {
        if (!isStatus(reply, SshFxpStatus2.SSH_FX_OK)) {
            throw failure(reply);
        }
    }

    /**
     * Returns the reply cast to type. A status reply of any other kind becomes an SftpException
     * with the server's message and code; anything else becomes one with code -1.
     */
    protected static <T> T expect(Object reply, Class<T> type) throws SftpException {
        if (!type.isInstance(reply)) {
            throw failure(reply);
        }
        return type.cast(reply);
    }

    //--- Private Methods ---------------------------------
    private static SftpException failure(Object reply) {
        // Status replies keep the server's code; every other unexpected reply is reported with
        // code -1.
        if (reply instanceof SshFxpStatus2) {
            SshFxpStatus2 status = (SshFxpStatus2) reply;
            return new SftpException(status.getMessage(), status.getCode());
        }
        return new SftpException("Unexpected reply " + reply, -1);
    }

    private Object receive() throws IOException {
        byte[] header = new byte[4];
        IoUtils.readFully(header, 0, header.length, in);
        // The 4-byte big-endian length is passed through MessageCodec.checkLength before a buffer
        // of that size is allocated.
        int length = MessageCodec.checkLength((int) SshUint32.readValue(new ByteArrayInputStream(header)));
        // The whole frame, header included, is kept because codec.read parses from the length
        // field onward.
        byte[] frame = new byte[header.length + length];
        System.arraycopy(header, 0, frame, 0, header.length);
        IoUtils.readFully(frame, header.length, length, in);
        // The mask makes type bytes above 127 look up as positive integers.
        Method reader = readers.get(frame[header.length] & 0xff);
        if (reader == null) {
            return codec.read(new ByteArrayInputStream(frame));
        }
        try {
            // Registered readers get only what follows the type byte: length - 1 bytes starting
            // after the header and the type byte.
            return reader.invoke(null, new ByteArrayInputStream(frame, header.length + 1, length - 1), getEncoding());
        } catch (InvocationTargetException e) {
            // Unwraps the reader's own exception so the caller sees what readFrom threw, passed
            // through IoUtils.wrap.
            throw IoUtils.wrap(e.getCause());
        } catch (IllegalAccessException e) {
            throw IoUtils.wrap(e);
        }
    }
}
