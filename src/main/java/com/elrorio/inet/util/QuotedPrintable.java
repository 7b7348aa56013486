/*
 * Converts bytes to quoted-printable text and back. Printable ASCII other than '=' passes through,
 * other bytes become '=' plus two uppercase hex digits, and soft breaks keep each encoded line
 * within 76 characters.
 */
package com.elrorio.inet.util;

import java.io.ByteArrayOutputStream;

/**
 * Quoted-printable encoding (RFC 2045, section 6.7).
 */
public class QuotedPrintable
    implements Codec {

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();
    private static final int LINE_LENGTH = 76;

    public char[] encode(byte[] source) {
        StringBuilder dest = new StringBuilder();
        int linePos = 0;
        for (int i = 0; i < source.length; i++) {
            int b = source[i] & 0xFF;
            // A CRLF pair is a hard line break: copied as is and the column counter reset. A lone
            // CR or LF is escaped as =0D or =0A instead.
            if (b == '\r' && i + 1 < source.length && source[i + 1] == '\n') {
                dest.append("\r\n");
                i++;
                linePos = 0;
                continue;
            }
            // A space or tab right before a CR or the end of input is escaped, since trailing
            // whitespace on a line may be stripped in transit.
            boolean lastOnLine = i + 1 == source.length || source[i + 1] == '\r';
            boolean literal = (b >= 33 && b <= 126 && b != '=') || ((b == ' ' || b == '\t') && !lastOnLine);
            int width = literal ? 1 : 3;
            // Breaks when the character would pass column 75, leaving room for the soft break's
            // '=': at linePos 74 a three-character =XX moves to the next line.
            if (linePos + width > LINE_LENGTH - 1) {
                dest.append("=\r\n");
                linePos = 0;
            }
            if (literal) {
                dest.append((char) b);
            } else {
                dest.append('=').append(HEX[b >> 4]).append(HEX[b & 0xF]);
            }
            linePos += width;
        }
        return dest.toString().toCharArray();
    }

    public byte[] decode(char[] source) {
        ByteArrayOutputStream dest = new ByteArrayOutputStream();
        for (int i = 0; i < source.length; i++) {
            char c = source[i];
            // Any other character is written as its low eight bits.
            if (c != '=') {
                dest.write(c);
            } else if (i + 1 < source.length && (source[i + 1] == '\r' || source[i + 1] == '\n')) {
                i += source[i + 1] == '\r' && i + 2 < source.length && source[i + 2] == '\n' ? 2 : 1;
            } else if (i + 2 < source.length) {
                dest.write(Integer.parseInt(new String(source, i + 1, 2), 16));
                i += 2;
            }
        }
        return dest.toByteArray();
    }
}
