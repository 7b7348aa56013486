/*
 * Encodes bytes to uuencoded body lines and decodes them, with no begin or end lines. Each group
 * of three bytes becomes four 6-bit values offset by 32, with zero written as a backquote, and
 * encoding ends with a zero-length line. Decoding trusts each line's length character rather than
 * its character count, which is how zero padding in the last group is dropped.
 */
package com.elrorio.inet.util;

import java.io.ByteArrayOutputStream;

/**
 * The body lines of uuencoded content: a length character, then four characters per three bytes,
 * 45 bytes a line.
 */
public class Uuencode
    implements Codec {

    private static final int LINE_BYTES = 45;

    public char[] encode(byte[] source) {
        StringBuilder dest = new StringBuilder();
        for (int start = 0; start < source.length; start += LINE_BYTES) {
            // The final line may be short: 100 bytes give lines of 45, 45 and 10.
            int length = Math.min(LINE_BYTES, source.length - start);
            dest.append(character(length));
            for (int i = start; i < start + length; i += 3) {
                int b0 = source[i] & 0xFF;
                // A short final group is padded with zero bytes; the line's length character later
                // tells the decoder to drop them.
                int b1 = i + 1 < start + length ? source[i + 1] & 0xFF : 0;
                int b2 = i + 2 < start + length ? source[i + 2] & 0xFF : 0;
                dest.append(character(b0 >> 2))
                    .append(character(((b0 << 4) | (b1 >> 4)) & 0x3F))
                    .append(character(((b1 << 2) | (b2 >> 6)) & 0x3F))
                    .append(character(b2 & 0x3F));
            }
            dest.append("\r\n");
        }
        // Zero-length line that marks the end of the data; an empty input produces only this line.
        dest.append(character(0)).append("\r\n");
        return dest.toString().toCharArray();
    }

    public byte[] decode(char[] source) {
        ByteArrayOutputStream dest = new ByteArrayOutputStream();
        int pos = 0;
        while (pos < source.length) {
            // Scans to the next CR or LF; a CRLF leaves an empty segment between them, which the
            // end > pos test skips.
            int end = pos;
            while (end < source.length && source[end] != '\r' && source[end] != '\n') {
                end++;
            }
            if (end > pos) {
                // Byte count for this line; written stops output once it is reached, so a length
                // of 10 keeps ten bytes of the twelve its four groups decode to.
                int length = value(source[pos]);
                for (int i = pos + 1, written = 0; written < length && i + 3 < end + 1; i += 4) {
                    int c0 = value(source[i]);
                    int c1 = value(source[i + 1]);
                    // Characters missing at the line end count as zero.
                    int c2 = i + 2 < end ? value(source[i + 2]) : 0;
                    int c3 = i + 3 < end ? value(source[i + 3]) : 0;
                    int[] bytes = {(c0 << 2) | (c1 >> 4), ((c1 << 4) | (c2 >> 2)) & 0xFF, ((c2 << 6) | c3) & 0xFF};
                    for (int b = 0; b < 3 && written < length; b++, written++) {
                        dest.write(bytes[b]);
                    }
                }
            }
            // Steps past the character that ended the line.
            pos = end + 1;
        }
        return dest.toByteArray();
    }

    private static char character(int value) {
        // Zero becomes a backquote rather than a space; value maps both back to zero through the
        // 0x3F mask, since backquote is 96 and 96 - 32 = 64, which masks to 0.
        return value == 0 ? '`' : (char) (value + 32);
    }

    private static int value(char c) {
        return (c - 32) & 0x3F;
    }
}
