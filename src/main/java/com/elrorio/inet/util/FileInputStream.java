/*
 * Presents a file as an InputStream that starts at a given byte offset, delegating reads, skips
 * and the remaining-byte count to one RandomAccessFile opened read-only and positioned by the
 * constructor.
 */
package com.elrorio.inet.util;

import com.elrorio.util.Assert;
import com.elrorio.util.IoUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

public class FileInputStream
    extends InputStream {

    public FileInputStream(String filename, long start)
        throws IOException {
        this(new File(filename), start);
    }
    
    public FileInputStream(File file, long start)
        throws IOException {
        Assert.notNull(file);
        this.file = new RandomAccessFile(file, "r");
        // If seeking fails, the file is closed before the error is rethrown, so a failed
        // construction leaves no open handle.
        try {
            this.file.seek(start);
        } catch (IOException error) {
            close();
            throw error;
        }
    }

    @Override
    public int available()
        throws IOException {
        // The remaining length is capped at Integer.MAX_VALUE because available returns an int.
        return (int) Math.min(file.length() - file.getFilePointer(), Integer.MAX_VALUE);
    }

    @Override
    public void close() {
        IoUtils.closeQuietly(file);
    }

    @Override
    public long skip(long skipped)
        throws IOException {
        // skip clamps its argument to between zero and the remaining bytes: at offset 4 in a
        // 10-byte file, skip(100) moves to the end and returns 6.
        if (skipped < 0) {
            skipped = 0;
        }
        int available = available();
        if (skipped > available) {
            skipped = available;
        }
        file.seek(file.getFilePointer() + skipped);
        return skipped;
    }

    @Override
    public int read()
        throws IOException {
        return file.read();
    }

    @Override
    public int read(byte bytes[], int off, int len)
        throws IOException {
        return file.read(bytes, off, len);
    }

    protected final RandomAccessFile file;

}
