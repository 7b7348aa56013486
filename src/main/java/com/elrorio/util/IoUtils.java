/*
 * Static stream helpers for closing, reading until end of stream or a fixed count, copying and
 * writing, plus turning any throwable into an IOException or an unchecked exception. The read
 * helpers loop on InputStream.read because one call may return fewer bytes than asked. readBytes
 * and readRemaining build on readAll. None of the methods keep state, and the private constructor
 * stops instantiation.
 */
package com.elrorio.util;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

public final class IoUtils {

    /**
     * Swallows any IOException from close; a null argument does nothing.
     */
    public static void closeQuietly(java.io.Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException ignored) {
        }
    }

    /**
     * Fills exactly length bytes starting at offset, looping because read may return fewer; e.g.
     * length 10 served by reads of 4 and 6 ends after two calls. If the stream ends first it
     * throws EOFException, and the bytes read so far stay in the buffer.
     */
    public static void readFully(byte[] buffer, int offset, int length, InputStream in) throws IOException {
        while (length > 0) {
            int read = in.read(buffer, offset, length);
            if (read < 0) {
                throw new EOFException();
            }
            offset += read;
            length -= read;
        }
    }

    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // Reads 8192-byte chunks until read returns -1, so memory grows with the whole stream.
        for (int read; (read = in.read(buffer)) >= 0; ) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }

    public static byte[] readRemaining(InputStream in) throws IOException {
        return readAll(in);
    }

    public static byte[] readBytes(java.io.File file) throws IOException {
        try (InputStream in = new java.io.FileInputStream(file)) {
            return readAll(in);
        }
    }

    /**
     * Unlike closeQuietly, lets the IOException from close reach the caller.
     */
    public static void close(java.io.Closeable closeable) throws IOException {
        if (closeable != null) {
            closeable.close();
        }
    }

    // writes the bytes and closes the stream
    public static void write(byte[] data, java.io.OutputStream out) throws IOException {
        // The finally block closes the stream even when the write throws.
        try {
            out.write(data);
        } finally {
            out.close();
        }
    }

    /**
     * Closes neither stream; the caller owns both.
     */
    public static void copy(InputStream in, java.io.OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        for (int read; (read = in.read(buffer)) >= 0; ) {
            out.write(buffer, 0, read);
        }
    }

    /**
     * IOExceptions pass through unchanged; anything else is wrapped with its message and kept as
     * the cause.
     */
    public static IOException toIOException(Exception e) {
        if (e instanceof IOException) {
            return (IOException) e;
        }
        IOException ioException = new IOException(e.getMessage());
        ioException.initCause(e);
        return ioException;
    }

    public static RuntimeException unchecked(Throwable e) {
        if (e instanceof RuntimeException) {
            return (RuntimeException) e;
        }
        return new RuntimeException(e.getMessage(), e);
    }

    /**
     * Same as toIOException but accepts any Throwable and passes the cause through the
     * constructor.
     */
    public static IOException wrap(Throwable e) {
        if (e instanceof IOException) {
            return (IOException) e;
        }
        return new IOException(e.getMessage(), e);
    }

    private IoUtils() {
    }
}
