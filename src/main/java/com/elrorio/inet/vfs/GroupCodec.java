/*
 * Stores a Group as UTF-8 XML through XStream and rebuilds it from that text for DataCodec users.
 */
package com.elrorio.inet.vfs;

import com.elrorio.util.io.DataCodec;
import com.elrorio.util.io.StringIo;
import com.thoughtworks.xstream.XStream;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class GroupCodec implements DataCodec<Group> {

    private static final String encoding = "UTF-8";

    private final XStream xstream = new XStream();

    public GroupCodec() {
        // XStream refuses to build any type outside these package trees.
        xstream.allowTypesByWildcard(new String[]{"com.elrorio.**", "java.util.**", "java.lang.**"});
    }

    @Override
    public Group read(InputStream in) throws IOException {
        try {
            return (Group) xstream.fromXML(StringIo.read(encoding, in));
        } catch (RuntimeException e) {
            // Conversion failures, and a ClassCastException when the root is not a Group, become
            // IOException.
            throw new IOException(e);
        }
    }

    @Override
    public void write(Group value, OutputStream out) throws IOException {
        StringIo.write(xstream.toXML(value), encoding, out);
    }
}
