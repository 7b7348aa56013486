/*
 * Opens byte streams to read or write one place, and says whether each is allowed.
 */
package com.elrorio.util.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface DataSource {

    boolean readAllowed();

    boolean writeAllowed();

    InputStream getInputStream() throws IOException;

    OutputStream getOutputStream() throws IOException;
}
