/*
 * Turns an Account into UTF-8 XML with XStream and back, so any DataCodec user can store and load
 * accounts as text.
 */
package com.elrorio.inet.vfs;

import com.elrorio.util.io.DataCodec;
import com.elrorio.util.io.StringIo;
import com.thoughtworks.xstream.XStream;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AccountCodec implements DataCodec<Account> {

    private static final String encoding = "UTF-8";

    private final XStream xstream = new XStream();

    public AccountCodec() {
        // On read, XStream rejects any type outside these package trees.
        xstream.allowTypesByWildcard(new String[]{"com.elrorio.**", "java.util.**", "java.lang.**"});
    }

    @Override
    public Account read(InputStream in) throws IOException {
        try {
            return (Account) xstream.fromXML(StringIo.read(encoding, in));
        } catch (RuntimeException e) {
            // XStream errors, and a ClassCastException for a root that is not an Account, surface
            // as IOException.
            throw new IOException(e);
        }
    }

    @Override
    public void write(Account value, OutputStream out) throws IOException {
        StringIo.write(xstream.toXML(value), encoding, out);
    }
}
