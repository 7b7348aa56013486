/*
 * Encodes bytes as Base64 characters and decodes them back, sharing one 65-character alphabet
 * whose last entry is the pad character and a 256-entry reverse table filled once by the static
 * block. The encoder packs each three-byte group into an int, emits four characters and inserts CR
 * LF whenever the line count reaches lineLength. The decoder sizes its output from the count of
 * alphabet characters, then feeds six-bit values through an accumulator.
 */
package com.elrorio.inet.util;

public class Base64
    implements Codec {

    public char[] encode(byte[] source) {
        int pad = 0;
        // Each three-byte group needs four characters plus at most a two-character line break, so
        // six per group always fit; the result is trimmed afterwards.
        char[] dest = new char[((source.length + 2) / 3) * 6];
        int linePos = 0;
        int destPos = 0;
        int srcPos = 0;

        while (srcPos < source.length) {
            // pad records which of the second and third bytes exist; for "Ma" only bit 1 is set,
            // so the last character is '=' (index 64) and the output is "TWE=".
            pad = 0;
            int byte0 = 0xFF & source[srcPos++];
            byte0 = byte0 << 8;
            if (srcPos < source.length) {
                byte0 = byte0 | (0xFF & source[srcPos]);
                pad = pad | 1;
            }
            byte0 = byte0 << 8;
            if (srcPos + 1 < source.length) {
                byte0 = byte0 | (0xFF & source[srcPos + 1]);
                pad = pad | 2;
            }
            dest[destPos + 3] = alphabet[(pad & 2) != 0 ? (byte0 & 0x3f) : 64];
            byte0 = byte0 >> 6;
            dest[destPos + 2] = alphabet[(pad & 1) != 0 ? (byte0 & 0x3f) : 64];
            byte0 = byte0 >> 6;
            dest[destPos + 1] = alphabet[byte0 & 0x3f];
            dest[destPos + 0] = alphabet[(byte0 >> 6) & 0x3f];
            destPos += 4;
            srcPos += 2;
            linePos += 4;

            // A break is added only when the count lands exactly on lineLength, so a length not
            // divisible by four never gets one.
            if (linePos == lineLength) {
                dest[destPos + 0] = 0x0D;
                dest[destPos + 1] = 0x0A;
                destPos += 2;
                linePos = 0;
            }

        }
        char[] out = new char[destPos];
        System.arraycopy(dest, 0, out, 0, destPos);
        return out;
    }

    public byte[] decode(char[] source) {
        int len = source.length;
        // Characters above 0xFF or absent from the table, such as '=', CR and LF, are skipped here
        // and in the loop below.
        for (int i = 0; i < source.length; i++) {
            if ((source[i] > 0xFF) || codes[source[i]] < 0) {
                len--;
            }
        }

        // Four characters give three bytes, a remainder of three gives two, and a remainder of two
        // gives one; "TWE=" counts three characters and yields two bytes.
        int dest_len = (len / 4) * 3;
        int rem = len % 4;
        if (rem == 3) {
            dest_len += 2;
        }
        if (rem == 2) {
            dest_len++;
        }

        byte[] dest = new byte[dest_len];
        int pos = 0;
        int byte0, byte1;

        for (int i = 0, shift = 0, accum = 0; i < source.length; i++) {
            byte0 = (source[i] > 0xFF) ? -1 : codes[source[i]];
            if (byte0 >= 0) {
                accum = (accum << 6) | byte0;
                shift += 6;
                // With eight or more bits buffered, the top eight become a byte and shift keeps
                // the count of bits still pending.
                if (shift >= 8) {
                    shift -= 8;
                    byte1 = (accum >> shift) & 0xFF;
                    dest[pos++] = (byte) byte1;
                }
            }
        }

        if (pos != dest.length) {
            throw new Error(messages[0] + pos + messages[1] + dest.length + "");
        }
        return dest;
    }

    public void setLineLength(int lineLength) {
        this.lineLength = lineLength;
    }

    public int getLineLength() {
        return lineLength;
    }

    int lineLength = 72;

    private static char[] alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/=".toCharArray();
    private static byte[] codes = new byte[256];

    private static final String[] messages = {
        "Base64 decoded ",
        " bytes, expected "
    };

    static {
        for (int i = 0; i < 256; i++) {
            codes[i] = -1;
        }
        for (int i = 'A'; i <= 'Z'; i++) {
            codes[i] = (byte) (i - 'A');
        }
        for (int i = 'a'; i <= 'z'; i++) {
            codes[i] = (byte) (26 + i - 'a');
        }
        for (int i = '0'; i <= '9'; i++) {
            codes[i] = (byte) (52 + i - '0');
        }
        codes['+'] = 62;
        codes['/'] = 63;
    }

	// Single-character constants carry an extra XOR on their only character.
	private static char[] decodeChars(String encoded) {
		char[] buf = encoded.toCharArray();
		int len = buf.length;

		if (len < 2) {
			buf[0] ^= 37;
			return buf;
		}

		return buf;
	}

	// Restores an obfuscated constant by XOR-ing each character with a rotating key.
	private static String decodeText(char[] buf) {
		int key, len = buf.length;

		for (int i = 0; i < len; i++) {
			switch ((i % 5)) {
			case 0:
				key = 100;
				break;
			case 1:
				key = 32;
				break;
			case 2:
				key = 46;
				break;
			case 3:
				key = 78;
				break;
			default:
				key = 37;
				break;
			}
			buf[i] ^= key;
		}

		return new String(buf).intern();
	}

}
