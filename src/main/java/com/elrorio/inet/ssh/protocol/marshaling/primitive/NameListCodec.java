/*
 * Reads and writes a list of names as one comma-separated US-ASCII string, using StringCodec for
 * the length-prefixed form.
 */
package com.elrorio.inet.ssh.protocol.marshaling.primitive;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class NameListCodec {

    public static List<String> readValue(InputStream in) throws IOException {
        String names = StringCodec.readUsAsciiValue(in);
        // An empty string gives an empty list, not the one empty name that split would return;
        // trailing empty names are also dropped by split, and the list returned is mutable.
        return names.isEmpty() ? new ArrayList<String>() : new ArrayList<String>(Arrays.asList(names.split(",")));
    }

    public static void writeValue(List<String> names, OutputStream out) throws IOException {
        StringCodec.writeUsAsciiValue(String.join(",", names), out);
    }

    private NameListCodec() {
    }
}
