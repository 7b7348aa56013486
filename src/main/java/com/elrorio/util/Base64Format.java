package com.elrorio.util;

import java.util.Base64;

/**
 * Binary data as Base64 text.
 */
public class Base64Format {

    public static String formatData(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }
}
