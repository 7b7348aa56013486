/*
 * Converts bytes to hex text and back, with a configurable separator between byte pairs. The
 * static toHex and fromHex helpers build a formatter for each call and delegate to formatRange and
 * parse. An empty separator switches parsing to fixed two-character chunks.
 */
package com.elrorio.util;

public final class HexFormatter implements ByteFormatter {

    public static final String DEFAULT_SEPARATOR = ":";

    public static String toHex(byte[] bytes) {
        return toHex(bytes, 0, bytes.length);
    }

    public static String toHex(byte[] bytes, int pos, int numBytes) {
        return toHex(bytes, pos, numBytes, DEFAULT_SEPARATOR);
    }

    public static String toHex(byte[] bytes, String byteSeparator) {
        return toHex(bytes, 0, bytes.length, byteSeparator);
    }

    public static String toHex(byte[] bytes, int pos, int numBytes, String byteSeparator) {
        HexFormatter hexFormatter = new HexFormatter(byteSeparator);
        return hexFormatter.formatRange(bytes, pos, numBytes);
    }

    public static byte[] fromHex(String hex) {
        return fromHex(hex, DEFAULT_SEPARATOR);
    }

    public static byte[] fromHex(String hex, String byteSeparator) {
        HexFormatter hexFormatter = new HexFormatter(byteSeparator);
        return hexFormatter.parse(hex);
    }

    private final String separator;

    public HexFormatter(String separator) {
        Assert.notNull(separator);
        this.separator = separator;
    }

    public HexFormatter() {
        this(DEFAULT_SEPARATOR);
    }


    public String format(byte[] bytes) {
        return formatRange(bytes, 0, bytes.length);
    }

    public String formatRange(byte[] bytes, int pos, int numBytes) {
        Assert.isValidArray(bytes, pos, numBytes);

        StringBuffer buf = new StringBuffer();

        for (int i = 0; i < numBytes; i++) {
            // The separator goes only between bytes: the bytes 10, -1 and 16 with ":" give
            // "0a:ff:10".
            if (i > 0) {
                buf.append(separator);
            }
            // Integer.toHexString drops leading zeros, so values 0 to 15 get a 0 prefix that keeps
            // every byte at two digits; 0x0A prints as "0a", not "a".
            if ((bytes[pos + i] & 0xFF) <= 0x0F) {
                buf.append('0');
            }
            // Masking with 0xFF maps a negative byte into 0..255; unmasked, -1 would print as
            // "ffffffff".
            buf.append(Integer.toHexString(bytes[pos + i] & 0xFF));
        }

        return buf.toString();
    }

    public byte[] parse(String str) {
        Assert.notNull(str);

        // With an empty separator, the string is read in fixed two-character chunks instead of
        // being split.
        if (separator.length() == 0) {
            return parseUnseparated(str);
        }

        String[] byteInHexStrings = ByteDecoder.split(str, separator, false);

        byte[] result = new byte[byteInHexStrings.length];
        for (int i = 0; i < byteInHexStrings.length; i++) {
            // Radix 16 accepts upper or lower case. "ff" parses to 255, which the byte cast stores
            // as -1. A piece that is not hex throws NumberFormatException.
            result[i] = (byte) Integer.parseInt(byteInHexStrings[i], 16);
        }

        return result;
    }

    private byte[] parseUnseparated(String str) {
        // Each pair of characters becomes one byte: "0aff" gives a two-byte array holding 10 and
        // -1.
        byte[] result = new byte[str.length() / 2];
        for (int i = 0, j = 0; i < str.length(); i+=2, j++) {
            int end = (i + 2 <= str.length()) ? i + 2 : str.length();
            String byteInHexString = str.substring(i, end);
            result[j] = (byte) Integer.parseInt(byteInHexString, 16);
        }

        return result;
    }
}
