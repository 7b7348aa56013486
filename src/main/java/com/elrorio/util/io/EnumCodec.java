/*
 * Writes an enum constant as two length-prefixed UTF-8 strings, its declaring class name and then
 * its constant name, and reads it back by loading that class and looking up the name.
 */
package com.elrorio.util.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class EnumCodec implements DataCodec<Enum> {

    private static final String encoding = "UTF-8";

    @Override
    public Enum read(InputStream in) throws IOException {
        String type = StringIo.read(encoding, in);
        String name = StringIo.read(encoding, in);
        try {
            // An unknown class or constant name becomes an IOException; a class that is not an
            // enum makes asSubclass throw ClassCastException.
            return Enum.valueOf(Class.forName(type).asSubclass(Enum.class), name);
        } catch (ClassNotFoundException | IllegalArgumentException e) {
            throw new IOException("Unknown constant " + type + "." + name, e);
        }
    }

    @Override
    public void write(Enum value, OutputStream out) throws IOException {
        // getDeclaringClass rather than getClass, so constants with their own bodies still record
        // the enum's name.
        StringIo.write(value.getDeclaringClass().getName(), encoding, out);
        StringIo.write(value.name(), encoding, out);
    }
}
