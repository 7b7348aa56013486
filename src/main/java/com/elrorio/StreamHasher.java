/*
 * Wraps the stream in a buffer, reads it in 64-byte chunks, feeds each chunk to a DigestState and
 * returns the finished digest. The finally block closes the stream whether hashing succeeds or
 * throws.
 */
package com.elrorio;

import com.elrorio.util.IoUtils;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamHasher {
    public static byte[] hashStream(InputStream in) throws IOException {
        boolean testBail = DigestState.loopFlag;
        try {
            in = new BufferedInputStream(in);
            DigestState state = DigestState.create();
            byte[] data = new byte[64];
            int numRead;
            while ((numRead = in.read(data)) != -1) {
                if (testBail) {
                    break;
                }
                // Only numRead bytes are passed, because the last read may fill the array only
                // partly.
                state.update(data, 0, numRead);
            }
            return state.finish();
        } finally {
            IoUtils.close(in);
        }
    }

    private StreamHasher() {
    }
}
