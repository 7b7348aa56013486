/*
 * Writes one value of a type to a byte stream.
 */
package com.elrorio.util.io;

import java.io.IOException;
import java.io.OutputStream;

public interface DataWriter<T> {

    void write(T value, OutputStream out) throws IOException;
}
