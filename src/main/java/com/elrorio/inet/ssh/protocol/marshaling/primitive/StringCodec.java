/*
 * Reads and writes byte strings by passing them to SshString, and adds String forms that decode or
 * encode those bytes as US-ASCII or UTF-8. Each public String method goes through one of the two
 * private helpers that take the charset.
 */
package com.elrorio.inet.ssh.protocol.marshaling.primitive;

import com.elrorio.inet.ssh.types.SshString;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class StringCodec {

    public static byte[] readValue(InputStream in) throws IOException {
        return SshString.readValue(in);
    }

    public static void writeValue(byte[] value, OutputStream out) throws IOException {
        SshString.writeValue(value, out);
    }

    public static void writeValue(byte[] value, int offset, int length, OutputStream out) throws IOException {
        SshString.writeValue(value, offset, length, out);
    }

    public static String readUsAsciiValue(InputStream in) throws IOException {
        return readValue(in, StandardCharsets.US_ASCII);
    }

    public static void writeUsAsciiValue(String value, OutputStream out) throws IOException {
        writeValue(value, StandardCharsets.US_ASCII, out);
    }

    public static String readUtf8Value(InputStream in) throws IOException {
        return readValue(in, StandardCharsets.UTF_8);
    }

    public static void writeUtf8Value(String value, OutputStream out) throws IOException {
        writeValue(value, StandardCharsets.UTF_8, out);
    }

    /**
     * Bytes that are invalid in the charset do not fail the read; the String constructor replaces
     * them with the replacement character.
     */
    private static String readValue(InputStream in, Charset charset) throws IOException {
        return new String(readValue(in), charset);
    }

    /**
     * getBytes with a Charset also replaces characters it cannot encode, so a non-ASCII letter is
     * written as '?' under US-ASCII instead of causing an error.
     */
    private static void writeValue(String value, Charset charset, OutputStream out) throws IOException {
        writeValue(value.getBytes(charset), out);
    }

    private StringCodec() {
    }
}
