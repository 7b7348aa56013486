/*
 * Checks bundled class-path resources against expected digests. A static block decodes a string
 * table holding resource names, expected digest texts, the digest algorithm and a charset name,
 * and builds a Base64 alphabet. verifyResources hashes each resource's name and then its content,
 * encodes the hash as Base64 and compares it with the expected text. It throws on the first
 * mismatch. The static checkAborted flag cuts both loops short and toggles corrupted.
 */
package com.elrorio.util;

import java.io.InputStream;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

@SuppressObfuscation
public class IntegrityChecker {
    /**
     * Index 64 of this alphabet is used as the padding character, so it must hold at least 65
     * characters.
     */
    private static final char[] base64Alphabet;
    private static final byte[] base64DecodeTable;
    /**
     * Flipped each time a resource read is cut short while checkAborted is set.
     */
    public static boolean corrupted;
    public static boolean checkAborted;
    private static final String[] lookupStrings;

    static {
        lookupStrings = new String[]{
                decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
                decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
                decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
                decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
                decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
                decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars(""))};
        base64Alphabet = decodeString(toXorChars("")).toCharArray();
        base64DecodeTable = new byte[256];
        // Every byte value starts at -1; the loops then map ASCII 'A'-'Z', 'a'-'z' and '0'-'9' to
        // 0-61, and '+' and '/' to 62 and 63.
        Arrays.fill(base64DecodeTable, (byte)-1);

        int i;
        for(i = 65; i <= 90; ++i) {
            base64DecodeTable[i] = (byte)(i - 65);
        }

        for(i = 97; i <= 122; ++i) {
            base64DecodeTable[i] = (byte)(26 + i - 97);
        }

        for(i = 48; i <= 57; ++i) {
            base64DecodeTable[i] = (byte)(52 + i - 48);
        }

        base64DecodeTable[43] = 62;
        base64DecodeTable[47] = 63;
    }

    // Hashes each bundled resource and compares it with its expected Base64 digest.
    public static void verifyResources() throws Exception {
        boolean abort = checkAborted;
        MessageDigest digest = MessageDigest.getInstance(lookupStrings[20]);
        // HashMap order is unspecified, so resources are checked in hash order rather than in the
        // order of these puts.
        Map<String, String> resourceLookup = new HashMap<>();
        resourceLookup.put(lookupStrings[22], lookupStrings[3]);
        resourceLookup.put(lookupStrings[15], lookupStrings[4]);
        resourceLookup.put(lookupStrings[2], lookupStrings[16]);
        resourceLookup.put(lookupStrings[13], lookupStrings[0]);
        resourceLookup.put(lookupStrings[27], lookupStrings[6]);
        resourceLookup.put(lookupStrings[19], lookupStrings[11]);
        resourceLookup.put(lookupStrings[29], lookupStrings[7]);
        resourceLookup.put(lookupStrings[8], lookupStrings[1]);
        resourceLookup.put(lookupStrings[21], lookupStrings[26]);
        resourceLookup.put(lookupStrings[14], lookupStrings[25]);
        resourceLookup.put(lookupStrings[17], lookupStrings[5]);
        resourceLookup.put(lookupStrings[23], lookupStrings[18]);
        resourceLookup.put(lookupStrings[9], lookupStrings[24]);
        resourceLookup.put(lookupStrings[28], lookupStrings[12]);
        Iterator<Map.Entry<String, String>> iterator = resourceLookup.entrySet().iterator();

        while(iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            InputStream is = null;

            try {
                is = IntegrityChecker.class.getResourceAsStream(entry.getKey());
                // One digest instance serves every resource, so it must be reset before each one.
                digest.reset();
                // The name's bytes, in the charset named by the table, are hashed before the
                // content, so identical content under another name yields another digest.
                digest.update(entry.getKey().getBytes(lookupStrings[10]));
                byte[] buf = new byte[32];

                int read;
                while((read = is.read(buf)) != -1) {
                    digest.update(buf, 0, read);
                    // When aborting, corrupted flips and hashing stops after the first chunk of up
                    // to 32 bytes.
                    if (abort) {
                        corrupted = !corrupted;
                        break;
                    }
                }

                byte[] hash = digest.digest();
                // A mismatch throws out of the loop at once; the finally block still closes the
                // stream.
                verifyBase64Digest(hash, entry.getValue());
            } finally {
                if (is != null) {
                    is.close();
                }

            }

            if (abort) {
                break;
            }
        }

    }

    /**
     * Base64-encodes data into result, adding CR LF after every 72 characters, and throws a
     * message-less Exception when the text differs from expected.
     */
    private static void verifyBase64Digest(byte[] data, String expected) throws Exception {
        boolean abort = checkAborted;
        // Six slots per 3-byte group leave room for line breaks; a 32-byte hash gives 11 groups
        // and 66 slots, of which 44 are used.
        char[] result = new char[(data.length + 2) / 3 * 6];
        int i = 0;
        int count = 0;
        int numChars = 0;

        while(i < data.length) {
            // Packs up to three bytes, first byte highest, into 24 bits; charsAvailable counts how
            // many of the second and third bytes exist.
            int bytesAvailable = 0 | (255 & data[i]) << 8;
            int charsAvailable = 0;
            if (i + 1 < data.length) {
                bytesAvailable |= 255 & data[i + 1];
                ++charsAvailable;
            }

            bytesAvailable <<= 8;
            if (i + 2 < data.length) {
                bytesAvailable |= 255 & data[i + 2];
                ++charsAvailable;
            }

            // Characters are filled from last to first, six bits each, and a missing byte puts
            // alphabet[64] in its place. So 32 bytes give 43 data characters and one padding
            // character.
            result[count + 3] = base64Alphabet[charsAvailable == 2 ? bytesAvailable & 63 : 64];
            bytesAvailable >>= 6;
            result[count + 2] = base64Alphabet[charsAvailable > 0 ? bytesAvailable & 63 : 64];
            bytesAvailable >>= 6;
            result[count + 1] = base64Alphabet[bytesAvailable & 63];
            bytesAvailable >>= 6;
            result[count] = base64Alphabet[bytesAvailable & 63];
            numChars += 4;
            // CR LF goes after the current group, and count moves past both so the next group
            // starts behind them.
            if (numChars == 72) {
                result[count + 4] = 13;
                ++count;
                result[count + 4] = 10;
                ++count;
                numChars = 0;
            }

            i += 3;
            count += 4;
            if (abort) {
                break;
            }
        }

        // Only the first count characters are compared, so the unused slots never matter.
        if (!expected.equals(new String(result, 0, count))) {
            throw new Exception();
        }
    }

    private IntegrityChecker() {
    }

    /**
     * Input shorter than two characters has its first character XORed with 124; longer input comes
     * back as its char array unchanged.
     */
    private static char[] toXorChars(String s) {
        char[] result = s.toCharArray();
        if (result.length < 2) {
            result[0] = (char)(result[0] ^ 124);
        }

        return result;
    }

    /**
     * XORs each character in place with a key that repeats every five positions, so running it
     * twice restores the input, and interns the result.
     */
    private static String decodeString(char[] cs) {
        char[] chars = cs;
        int length = cs.length;

        for(int i = 0; length > i; ++i) {
            char c = chars[i];
            byte key;
            switch(i % 5) {
                case 0:
                    key = 37;
                    break;
                case 1:
                    key = 68;
                    break;
                case 2:
                    key = 14;
                    break;
                case 3:
                    key = 64;
                    break;
                default:
                    key = 124;
            }

            chars[i] = (char)(c ^ key);
        }

        return (new String(chars)).intern();
    }
}
