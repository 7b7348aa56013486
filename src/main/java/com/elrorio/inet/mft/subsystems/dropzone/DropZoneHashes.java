/*
 * Derives a short hex key from a drop zone's IP address and zone name. computeHash encodes both
 * strings using hashFormat and feeds them through a DigestState. The static block sets hashFormat
 * when the class loads.
 */
package com.elrorio.inet.mft.subsystems.dropzone;

import com.elrorio.DigestState;
import com.elrorio.util.ByteDecoder;
import com.elrorio.util.HexFormatter;

public class DropZoneHashes {

    private static final String hashFormat;
    private static final int hashLength = 8;

    public static String computeHash(DropZoneId dropZoneId) {
        DigestState digest = DigestState.create();
        // The IP bytes are digested on their own first, and that result, not the raw bytes, goes
        // into the running state ahead of the zone name.
        digest.update(digest.digest(ByteDecoder.encode(dropZoneId.ipAddress, hashFormat)));
        digest.update(ByteDecoder.encode(dropZoneId.zoneName, hashFormat));
        byte[] digestBytes = digest.finish();
        String hash = HexFormatter.toHex(digestBytes, "");
        // Keeps only the first hashLength (8) characters of the hex string, which the empty
        // separator joins without gaps.
        return hash.substring(0, hashLength);
    }

    public static DropZoneId parseZone(String zoneName) {
        return null;
    }

    private DropZoneHashes() {
    }

    // decodes the XOR-encoded charset name
    static {
        // Each character is XORed with a key picked by its position modulo 5, cycling 94, 17, 10,
        // 108, 94.
        char[] cChar = "\013\105\114\101\146".toCharArray();
        int i = 0;
        do {
            int key;
            switch (i % 5) {
                case 0:
                    key = 94;
                    break;
                case 1:
                    key = 17;
                    break;
                case 2:
                    key = 10;
                    break;
                case 3:
                    key = 108;
                    break;
                default:
                    key = 94;
                    break;
            }
            cChar[i] = (char) (cChar[i] ^ key);
            i++;
        } while (i < cChar.length);
        hashFormat = new String(cChar).intern();
    }
}
