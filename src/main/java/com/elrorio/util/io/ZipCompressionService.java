/*
 * Wraps streams with zlib-format Deflate in opposite directions: bytes read through the input
 * wrapper come out compressed, while bytes written to the output wrapper reach the target
 * decompressed.
 */
package com.elrorio.util.io;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.DeflaterInputStream;
import java.util.zip.InflaterOutputStream;

public class ZipCompressionService implements CompressionService {

    public InputStream wrap(InputStream source) {
        return new DeflaterInputStream(source);
    }

    public OutputStream wrap(OutputStream target) {
        return new InflaterOutputStream(target);
    }
}
