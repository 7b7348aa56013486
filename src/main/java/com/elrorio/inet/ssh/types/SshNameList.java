/*
 * Represents an SSH name-list, which is a comma-separated list of names carried inside an SSH
 * string and encoded as US-ASCII. Reading splits the string into names with StringTokenizer.
 * readFrom also keeps the original bytes so that writeTo can send back exactly what arrived. A
 * list built from a name array is instead joined with commas and encoded when written.
 * getFirstCommonNameFrom returns the first name of this list that the other list also contains.
 */
package com.elrorio.inet.ssh.types;

import com.elrorio.util.Assert;
import com.elrorio.util.ByteDecoder;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

public final class SshNameList implements Comparable {

    private static final String SEPARATOR = ",";
    private static final String DELIMITER = ",";
    /**
     * Indexes 0 and 2 hold charset names and index 1 holds a message; the array is assigned in the
     * static block at the end of the class.
     */
    private static final String[] strings;
    /**
     * Set only by readFrom, and null for lists built from a name array.
     */
    private final byte[] encoded;
    private String[] names;

    public static byte[] readValue(InputStream is) throws IOException {
        return SshString.readValue(is);
    }

    public static void writeValue(byte[] value, OutputStream os) throws IOException {
        SshString.writeValue(value, os);
    }

    public static byte[] toByteArray(String[] names) {
        // Puts a comma only between names, so ["a", "b"] becomes "a,b" with nothing before the
        // first name or after the last.
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < names.length; i++) {
            if (i > 0)
                sb.append(SEPARATOR);
            sb.append(names[i]);
        }
        return ByteDecoder.encode(sb.toString(), strings[0]);
    }

    public static String[] toStringArray(byte[] buf) {
        return ByteDecoder.split(toString(buf), DELIMITER, false);
    }

    public static String toString(byte[] buf) {
        return ByteDecoder.decode(buf, strings[0]);
    }

    public static String[] readNamesFrom(InputStream is) throws IOException {
        byte[] buf = SshString.readValue(is);
        // StringTokenizer skips empty tokens, so "a,,b" yields two names and an empty string
        // yields none.
        StringTokenizer st = new StringTokenizer(new String(buf, strings[2]), DELIMITER);
        String[] r = new String[st.countTokens()];
        for (int i = 0; i < r.length; i++) {
            r[i] = st.nextToken();
        }
        return r;
    }

    public static SshNameList readFrom(InputStream is) throws IOException {
        byte[] buf = SshString.readValue(is);
        StringTokenizer st = new StringTokenizer(new String(buf, strings[2]), DELIMITER);
        String[] r = new String[st.countTokens()];
        for (int i = 0; i < r.length; i++) {
            r[i] = st.nextToken();
        }
        // The raw bytes are kept with the names so that a list read as "a,,b" is written back as
        // "a,,b" rather than "a,b".
        return new SshNameList(r, buf);
    }

    public static void writeNamesTo(String[] names, OutputStream os) throws IOException {
        Assert.notNull(names);
        Assert.notNull(os);
        // The text is joined through toString, so the written form has commas only between names.
        SshString.writeValue(new SshNameList(names).toString().getBytes(strings[2]), os);
    }

    public SshNameList(String[] names) {
        this(names, null);
    }

    private SshNameList(String[] names, byte[] encoded) {
        Assert.notNull(names);
        this.encoded = encoded;
        this.names = names;
    }

    public String[] getNames() {
        // The array is copied so that callers cannot change this list's contents through it.
        return (String[]) names.clone();
    }

    public String toString() {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < names.length; i++) {
            sb.append(names[i]);
            if (i < names.length - 1)
                sb.append(SEPARATOR);
        }
        return sb.toString();
    }

    public boolean equals(Object o) {
        if (this == o)
            return true;
        if ((o instanceof SshNameList)) {
            SshNameList that = (SshNameList) o;
            return Arrays.equals(names, that.names);
        }
        return false;
    }

    public int hashCode() {
        int r = 0;
        for (int i = 0; i < names.length; i++) {
            // The names are combined in order, so arrays that equals finds equal give equal
            // hashes, while the same names in another order usually hash differently.
            r = r * 39 + names[i].hashCode();
        }
        return r;
    }

    public int compareTo(Object o) {
        SshNameList that = (SshNameList) o;
        // Lists are ordered by their joined text, so ["a", "b"] ("a,b") sorts before ["b"].
        return toString().compareTo(that.toString());
    }

    public void writeTo(OutputStream os) throws IOException {
        Assert.notNull(os);
        // The bytes as read are preferred so that the output matches the input byte for byte.
        if (encoded != null)
            SshString.writeValue(encoded, os);
        else
            SshNameList.writeNamesTo(names, os);
    }

    public String getFirstCommonNameFrom(SshNameList nl) {
        List list = Arrays.asList(nl.names);
        // Walks this list in its own order, so this list's preference decides: with this list [b,
        // a] and the other [a, b], the result is b.
        for (int i = 0; i < names.length; i++) {
            if (list.contains(names[i])) {
                return names[i];
            }
        }
        // This is also thrown when either list is empty, because then no name can match.
        throw new NoSuchElementException(strings[1]);
    }

    // Removes the XOR mask from an encoded string literal.
    private static String decode(String s) {
        char[] data = s.toCharArray();
        for (int i = 0; i < data.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 24;
                    break;
                case 1:
                    key = 90;
                    break;
                case 2:
                    key = 83;
                    break;
                case 3:
                    key = 64;
                    break;
                default:
                    key = 71;
                    break;
            }
            data[i] = (char) (data[i] ^ key);
        }
        return new String(data).intern();
    }

    static {
        // Indexes 0 and 2 name the same charset, and index 1 is the message for a failed name
        // match.
        strings = new String[] {
            "US-ASCII", decode(""), "US-ASCII"
        };
    }
}
