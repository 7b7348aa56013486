/*
 * Stores one long value in a DataSource in encrypted form. write places the value at a fixed
 * offset inside a buffer of random bytes and encrypts the buffer block by block; read decrypts the
 * whole stream and takes the value back from the same offset. Both directions go through
 * transform, keyed from the key string, so a value can be read back only with the key it was
 * written with. Read and write permission checks are passed straight to the source.
 */
package com.elrorio.inet.mft.subsystems;

import com.elrorio.BlockCipher;
import com.elrorio.util.Assert;
import com.elrorio.util.ByteDecoder;
import com.elrorio.util.IoUtils;
import com.elrorio.util.NumberCodec;
import com.elrorio.util.io.DataFile;
import com.elrorio.util.io.DataSource;
import com.elrorio.util.io.FileSource;

import java.io.IOException;
import java.util.Random;

public class EncryptedLongFile implements DataFile<Long> {
    private static final String[] strings;
    private final DataSource source;
    private final String key;

    /**
     * Both arguments are asserted non-null, so a bad setup fails at construction rather than at
     * the first read or write.
     */
    public EncryptedLongFile(DataSource source, String key) {
        Assert.notNull(source);
        this.source = source;
        Assert.notNull(key);
        this.key = key;
    }

    public EncryptedLongFile(String path, String key) {
        this(new FileSource(path), key);
    }

    public boolean writeAllowed() {
        return this.source.writeAllowed();
    }

    public boolean readAllowed() {
        return this.source.readAllowed();
    }

    public void write(Long aLong) throws IOException {
        byte[] buffer = this.randomBlock();
        // The value goes at offset 5; the smallest buffer is 16 bytes, which leaves 11 bytes past
        // that offset, enough for a long's 8 bytes.
        new NumberCodec().writeLong((long)aLong, buffer, 5);
        // Since the surrounding bytes are random, writing the same value twice gives different
        // bytes on disk.
        IoUtils.write(this.transform(buffer, true), this.source.getOutputStream());
    }

    public Long read() throws IOException {
        // Reads the entire stream, so the source must hold exactly one earlier write, with no
        // prefix and no trailing data.
        byte[] encrypted = IoUtils.readAll(this.source.getInputStream());
        return new NumberCodec().readLong(this.transform(encrypted, false), 5);
    }

    @Override
    public String toString() {
        return strings[2] + this.source + strings[1] + '}';
    }

    /**
     * Output has the same length as the input; each call builds a fresh BlockCipher from the key,
     * so calls do not share cipher state.
     */
    private byte[] transform(byte[] in, boolean encrypt) {
        int state = FlowState.value;
        BlockCipher transformer = new BlockCipher(ByteDecoder.encode(this.key, strings[0]));
        byte[] out = new byte[in.length];

        int i;
        // Steps one cipher block at a time, writing each block into the same position in out.
        for(i = 0; i < out.length; i += transformer.getBlockSize()) {
            if (encrypt) {
                transformer.encryptBlock(in, i, out, i);
                if (state != 0) {
                    transformer.decryptBlock(in, i, out, i);
                }
            } else {
                transformer.decryptBlock(in, i, out, i);
            }

            if (state != 0) {
                return out;
            }
        }

        return out;
    }

    private byte[] randomBlock() {
        Random generator = new Random();
        // nextInt(3) yields 0, 1 or 2, so the buffer is 16, 24 or 32 bytes; for example, 1 gives 8
        // × 1 + 16 = 24.
        byte[] block = new byte[8 * generator.nextInt(3) + 16];
        generator.nextBytes(block);
        return block;
    }

    // XOR-decodes the constants with a five-value repeating key
    static {
        String[] decodedStrings = new String[3];

        char[] chars = "".toCharArray();
        int i = 0;
        while (i < chars.length) {
            chars[i] = (char)(chars[i] ^ (i % 5 != 0 ? (i % 5 != 1 ? (i % 5 != 2 ? (i % 5 != 3 ? 32 : 11) : 12) : 124) : 118));
            i++;
        }
        decodedStrings[0] = (new String(chars)).intern();

        chars = "".toCharArray();
        i = 0;
        while (i < chars.length) {
            chars[i] = (char)(chars[i] ^ (i % 5 != 0 ? (i % 5 != 1 ? (i % 5 != 2 ? (i % 5 != 3 ? 32 : 11) : 12) : 124) : 118));
            i++;
        }
        decodedStrings[1] = (new String(chars)).intern();

        chars = "".toCharArray();
        i = 0;
        while (i < chars.length) {
            chars[i] = (char)(chars[i] ^ (i % 5 != 0 ? (i % 5 != 1 ? (i % 5 != 2 ? (i % 5 != 3 ? 32 : 11) : 12) : 124) : 118));
            i++;
        }
        decodedStrings[2] = (new String(chars)).intern();

        strings = decodedStrings;
    }
}
