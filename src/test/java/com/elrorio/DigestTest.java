package com.elrorio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.security.MessageDigest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DigestTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void digestsBytesAFileAndAStream() throws Exception {
        Digest digest = ByteDigest.create();
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d",
                com.elrorio.util.HexFormatter.toHex(digest.digest("abc".getBytes("US-ASCII")), ""));

        byte[] data = new byte[20000];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) (i * 31 + i / 7);
        }
        File file = temp.newFile("payload.bin");
        Files.write(file.toPath(), data);
        byte[] expected = MessageDigest.getInstance("SHA-1").digest(data);

        digest.update(new byte[] {1, 2, 3});
        assertArrayEquals(expected, FileDigest.computeDigest(file, digest));
        assertEquals(com.elrorio.util.HexFormatter.toHex(expected, ""), FileDigest.computeDigestString(file, digest));
        assertArrayEquals(expected, StreamHasher.hashStream(new ByteArrayInputStream(data)));
    }

    @Test
    public void padsEveryLengthAroundABlockBoundary() throws Exception {
        Digest digest = new ByteDigest();
        for (int length = 54; length <= 130; length++) {
            byte[] data = new byte[length];
            java.util.Arrays.fill(data, (byte) length);
            assertArrayEquals("length " + length, MessageDigest.getInstance("SHA-1").digest(data), digest.digest(data));
        }
    }
}
