package com.elrorio.util.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface StreamProtectionService {

    /** Returns a stream that reads the source's bytes protected for sending. */
    InputStream wrapInput(InputStream source) throws IOException;

    /** Returns a stream that writes received protected bytes to the target in the clear. */
    OutputStream wrapOutput(OutputStream target) throws IOException;
}
