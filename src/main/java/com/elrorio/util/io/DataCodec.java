/*
 * Pairs a reader and a writer for values of one type on byte streams.
 */
package com.elrorio.util.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface DataCodec<T> {

    T read(InputStream in) throws IOException;

    void write(T value, OutputStream out) throws IOException;
}
