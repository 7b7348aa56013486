/*
 * Computes the MD5 digest of a string's UTF-8 bytes and returns it as 32 lowercase hexadecimal
 * characters, recomputing on every getHash call.
 */
package com.elrorio.inet.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {

    private final String text;

    public MD5(String text) {
        this.text = text;
    }

    public String getHash() {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hash = new StringBuilder();
            for (byte b : digest) {
                // %02x keeps leading zeros, so byte 0x0A becomes 0a, and a negative byte is
                // formatted unsigned, so -1 becomes ff.
                hash.append(String.format("%02x", b));
            }
            return hash.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform is required to provide MD5, so this path is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
