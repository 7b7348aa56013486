/*
 * Reads and writes one typed value and says whether each is allowed.
 */
package com.elrorio.util.io;

import java.io.IOException;

public interface DataFile<T> {

    boolean readAllowed();

    boolean writeAllowed();

    T read() throws IOException;

    void write(T value) throws IOException;
}
