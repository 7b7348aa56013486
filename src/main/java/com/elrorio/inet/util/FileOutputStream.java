/*
 * Writes a file from a given byte offset onward as an OutputStream, backed by one RandomAccessFile
 * opened in read-write mode. Construction discards everything from that offset, so later writes
 * replace the tail while earlier bytes stay.
 */
package com.elrorio.inet.util;

import com.elrorio.util.Assert;
import com.elrorio.util.IoUtils;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;

public class FileOutputStream
    extends OutputStream {

    public FileOutputStream(String filename, long start)
        throws IOException {
        this(new File(filename), start);
    }
    
    public FileOutputStream(File file, long start)
        throws IOException {
        Assert.notNull(file);
        // Read-write mode creates the file when it does not exist.
        this.file = new RandomAccessFile(file, accessMode);
        try {
            this.file.seek(start);
            // Truncating at start means a 100-byte file opened at offset 40 keeps its first 40
            // bytes, and writing 10 bytes then leaves it 50 bytes long.
            this.file.setLength(start);
        } catch (IOException error) {
            close();
            throw error;
        }
    }

    @Override
    public void close() {
        IoUtils.closeQuietly(file);
    }

    @Override
    public void write(int chunk)
        throws IOException {
        file.write(chunk);
    }

    @Override
    public void write(byte chunk[], int off, int len)
        throws IOException {
        file.write(chunk, off, len);
    }

    protected final RandomAccessFile file;
    private static final String accessMode;

	static {
		accessMode = "rw";
	}

	// Restores an obfuscated constant by XOR-ing each character with a rotating key.
	private static String decodeText(char[] buf) {
		int key, len = buf.length;

		for (int i = 0; i < len; i++) {
			switch ((i % 5)) {
			case 0:
				key = 114;
				break;
			case 1:
				key = 113;
				break;
			case 2:
				key = 54;
				break;
			case 3:
				key = 6;
				break;
			default:
				key = 49;
				break;
			}
			buf[i] ^= key;
		}

		return new String(buf).intern();
	}

}
