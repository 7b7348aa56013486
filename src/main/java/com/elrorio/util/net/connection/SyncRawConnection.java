package com.elrorio.util.net.connection;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface SyncRawConnection extends Connection {

    InputStream inputStream() throws IOException;

    OutputStream outputStream() throws IOException;
}
