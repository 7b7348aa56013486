/*
 * String helpers for decoding and encoding bytes by charset name, splitting with or without quote
 * handling, and emptiness tests; charset failures come back as IllegalArgumentException, so
 * callers need not catch UnsupportedEncodingException.
 */
package com.elrorio.util;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public final class ByteDecoder {

    public static String decode(byte[] data, int offset, int length, String encoding) {
        try {
            return new String(data, offset, length, encoding);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static String decode(byte[] data, String encoding) {
        try {
            // A null encoding uses the platform default charset.
            return encoding == null ? new String(data) : new String(data, encoding);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static byte[] encode(String value, String encoding) {
        try {
            return encoding == null ? value.getBytes() : value.getBytes(encoding);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(e);
        }
    }

    // Splits at the delimiter outside quotes; the quotes are dropped.
    public static String[] split(String value, String delimiter, char openQuote, char closeQuote, boolean keepEmpty) {
        List<String> parts = new ArrayList<String>();
        StringBuilder part = new StringBuilder();
        boolean quoted = false;
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            // Inside quotes only closeQuote ends the quoted run, so one character can serve as
            // both quotes; quote characters are never appended.
            if (quoted ? c == closeQuote : c == openQuote) {
                quoted = !quoted;
            } else if (!quoted && value.startsWith(delimiter, i)) {
                if (keepEmpty || part.length() > 0) {
                    parts.add(part.toString());
                }
                part.setLength(0);
                // Skips the rest of a multi-character delimiter; the loop's own increment moves
                // past its first character.
                i += delimiter.length() - 1;
            } else {
                part.append(c);
            }
        }
        // The trailing part is added after the loop; with keepEmpty set, an empty input yields one
        // empty string.
        if (keepEmpty || part.length() > 0) {
            parts.add(part.toString());
        }
        return parts.toArray(new String[parts.size()]);
    }

    public static String[] split(String value, String delimiter, boolean keepEmpty) {
        List<String> parts = new ArrayList<String>();
        int start = 0;
        // An empty delimiter ends the loop at once, so the whole value becomes a single part.
        for (int i; (i = value.indexOf(delimiter, start)) >= 0 && !delimiter.isEmpty(); start = i + delimiter.length()) {
            String part = value.substring(start, i);
            // With delimiter "::", "a::b::" gives a and b; with keepEmpty set, it gives a, b and
            // an empty last part.
            if (keepEmpty || !part.isEmpty()) {
                parts.add(part);
            }
        }
        String last = value.substring(start);
        if (keepEmpty || !last.isEmpty()) {
            parts.add(last);
        }
        return parts.toArray(new String[parts.size()]);
    }

    public static boolean hasText(String value) {
        // Unlike isNotEmpty, text made only of whitespace counts as empty here.
        return value != null && !value.trim().isEmpty();
    }

    public static boolean isNotEmpty(String value) {
        return value != null && !value.isEmpty();
    }

    private ByteDecoder() {
    }
}
