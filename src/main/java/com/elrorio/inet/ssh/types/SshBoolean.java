/*
 * Converts a boolean to and from a single byte on a stream, with shared TRUE and FALSE wrappers
 * for callers that want an object. On reading, any nonzero byte counts as true, and writing always
 * emits 0 or 1. There are two read paths and two write paths: one goes through SshByte, and the
 * other goes through ReadUtil or the stream itself. Both follow the same mapping.
 */
package com.elrorio.inet.ssh.types;

import com.elrorio.inet.ssh.util.ReadUtil;
import com.elrorio.util.Assert;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class SshBoolean {

    /**
     * The two entries are produced by decode while the class is being initialized.
     */
    private static final String[] strings = {decode(""), decode("")};
    public static final int LENGTH = 1;
    public static final SshBoolean TRUE = new SshBoolean(true);
    public static final SshBoolean FALSE = new SshBoolean(false);
    private final boolean value;

    // Removes the XOR mask from an encoded string literal.
    private static String decode(String s) {
        char[] data = s.toCharArray();
        for (int i = 0; i < data.length; i++) {
            int key;
            // The key repeats every five characters, so the character at position i uses the key
            // chosen by i % 5.
            switch (i % 5) {
                case 0:
                    key = 29;
                    break;
                case 1:
                    key = 56;
                    break;
                case 2:
                    key = 125;
                    break;
                case 3:
                    key = 27;
                    break;
                default:
                    key = 112;
                    break;
            }
            data[i] = (char) (data[i] ^ key);
        }
        // Interning lets equal decoded strings share one instance.
        return new String(data).intern();
    }

    public static boolean readValue(InputStream is) throws IOException {
        // Any nonzero byte, such as 2 or 255, reads as true.
        return SshByte.readValue(is) != 0;
    }

    public static void writeValue(boolean value, OutputStream os) throws IOException {
        SshByte.writeValue(value ? 1 : 0, os);
    }

    public static boolean readBooleanFrom(InputStream is) throws IOException {
        Assert.notNull(is);
        return ReadUtil.read(is) != 0;
    }

    public static SshBoolean readFrom(InputStream is) throws IOException {
        // Returns one of the two shared instances rather than a new object, though the public
        // constructor can still make others; since equals compares values, such instances still
        // match.
        return readBooleanFrom(is) ? TRUE : FALSE;
    }

    public static void writeBooleanTo(boolean value, OutputStream os) throws IOException {
        Assert.notNull(os);
        os.write(value ? 1 : 0);
    }

    public SshBoolean(boolean value) {
        this.value = value;
    }

    public boolean booleanValue() {
        return value;
    }

    public String toString() {
        // The first entry stands for true and the second for false.
        return value ? strings[0] : strings[1];
    }

    public boolean equals(Object o) {
        if (this == o)
            return true;
        if ((o instanceof SshBoolean)) {
            SshBoolean that = (SshBoolean) o;
            return value == that.value;
        }
        return false;
    }

    public int hashCode() {
        return value ? 1 : 0;
    }

    public void writeTo(OutputStream os) throws IOException {
        writeBooleanTo(value, os);
    }

}
