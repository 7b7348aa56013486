/*
 * Immutable pair of a visitor and a port, exposed as public final fields. toString joins both
 * after labels that unscramble produces once at class load, XORing each character with a key
 * chosen by its position modulo 5.
 */
package com.elrorio.util;

public class DomainGeneralSettings extends BaseRecord {

    public final AbstractVisitor visitor;
    public final Port port;

    // Strings are stored XOR-scrambled
    private static final String[] STRINGS = {
            unscramble(""),
            unscramble("")
    };

    public DomainGeneralSettings(AbstractVisitor visitor, Port port) {
        this.visitor = visitor;
        this.port = port;
    }

    @Override
    public String toString() {
        // Null fields are allowed here, since string concatenation prints them as null.
        return STRINGS[1] + visitor + STRINGS[0] + port;
    }

    private static String unscramble(String s) {
        char[] cs = s.toCharArray();
        for (int i = 0; i < cs.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 57;
                    break;
                case 1:
                    key = 98;
                    break;
                case 2:
                    key = 83;
                    break;
                case 3:
                    key = 69;
                    break;
                default:
                    key = 63;
                    break;
            }
            cs[i] = (char) (cs[i] ^ key);
        }
        return new String(cs).intern();
    }

}
