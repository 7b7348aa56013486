package com.elrorio.util.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface CompressionService {

    /** Returns a stream that reads the source's bytes compressed. */
    InputStream wrap(InputStream source) throws IOException;

    /** Returns a stream that writes compressed bytes to the target uncompressed. */
    OutputStream wrap(OutputStream target) throws IOException;
}
