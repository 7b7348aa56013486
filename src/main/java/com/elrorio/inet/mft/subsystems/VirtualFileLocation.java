/*
 * Pairs a virtual file descriptor with a path string in final public fields, and its identity is
 * the descriptor alone. equals and hashCode ignore the path, so two locations with the same
 * descriptor and different paths are equal and hash alike. Neither field is checked, so a null
 * descriptor makes equals and hashCode throw NullPointerException. toString joins both fields
 * around two strings that the static initializer decodes once.
 */
package com.elrorio.inet.mft.subsystems;

import com.elrorio.inet.vfs.VirtualFileDescriptor;

public class VirtualFileLocation {

    public final VirtualFileDescriptor descriptor;
    public final String path;

    public VirtualFileLocation(VirtualFileDescriptor descriptor, String path) {
        this.descriptor = descriptor;
        this.path = path;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The getClass comparison means a subclass instance never equals a plain
        // VirtualFileLocation, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final VirtualFileLocation other = (VirtualFileLocation) o;
        // Only the descriptor is compared; the path plays no part.
        return descriptor.equals(other.descriptor);
    }

    @Override
    public int hashCode() {
        // Hashes the descriptor only, matching equals, so equal locations share a hash code.
        return descriptor.hashCode();
    }

    @Override
    public String toString() {
        // Order is decodedStrings[0], descriptor, decodedStrings[1], path, then a quote and a
        // closing brace. String conversion turns a null descriptor or path into the text null.
        return decodedStrings[0] + descriptor + decodedStrings[1] +
                path + '\'' +
                '}';
    }
    private static final String[] decodedStrings;

    static {
        // Both entries are decoded with the same five-key cycle before decodedStrings is assigned.
        String[] strings = new String[2];

        char[] chars = "".toCharArray();
        int length = chars.length;
        int index = 0;
        // strings of at most one character are decoded before the first length check
        boolean decodeNext = length <= 1;
        // Passes alternate. One pass XORs chars[index] with the key chosen by index % 5 and
        // advances the index; the next pass stops once index reaches length. For index 7, 7 % 5 is
        // 2, so key 59 applies.
        while (true) {
            if (decodeNext) {
                int key;
                switch (index % 5) {
                    case 0:
                        key = 36;
                        break;
                    case 1:
                        key = 18;
                        break;
                    case 2:
                        key = 59;
                        break;
                    case 3:
                        key = 33;
                        break;
                    default:
                        key = 118;
                        break;
                }
                chars[index] = (char) (chars[index] ^ key);
                index++;
                decodeNext = false;
                continue;
            }
            if (length <= index) {
                break;
            }
            decodeNext = true;
        }
        strings[0] = new String(chars).intern();

        // The second entry reuses the chars, length, index and decodeNext variables, so each is
        // reset before its loop.
        chars = "".toCharArray();
        length = chars.length;
        index = 0;
        decodeNext = length <= 1;
        while (true) {
            if (decodeNext) {
                int key;
                switch (index % 5) {
                    case 0:
                        key = 36;
                        break;
                    case 1:
                        key = 18;
                        break;
                    case 2:
                        key = 59;
                        break;
                    case 3:
                        key = 33;
                        break;
                    default:
                        key = 118;
                        break;
                }
                chars[index] = (char) (chars[index] ^ key);
                index++;
                decodeNext = false;
                continue;
            }
            if (length <= index) {
                break;
            }
            decodeNext = true;
        }
        strings[1] = new String(chars).intern();

        decodedStrings = strings;
    }
}
