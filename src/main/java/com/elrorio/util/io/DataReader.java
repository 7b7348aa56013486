/*
 * Reads one value of a type from a byte stream.
 */
package com.elrorio.util.io;

import java.io.IOException;
import java.io.InputStream;

public interface DataReader<T> {

    T read(InputStream in) throws IOException;
}
