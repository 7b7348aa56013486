/*
 * Interface for a seekable byte stream that declares reading, writing, positioning and length
 * queries; only the read, skip and write methods declare IOException.
 */
package com.elrorio.util;

import java.io.IOException;

public interface RandomAccessStream {
    int read() throws IOException;

    int read(byte[] buffer) throws IOException;

    int read(byte[] buffer, int offset, int length) throws IOException;

    long getPosition();

    long getLength();

    void seek(long position);

    void skip(int count) throws IOException;

    void write(byte[] buffer) throws IOException;

    void write(byte[] buffer, int offset, int length) throws IOException;

    long getRemaining();

    void flush();

    void close();
}
