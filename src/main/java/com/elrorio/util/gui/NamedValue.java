/*
 * Immutable pair of strings, a name and a value, set once in the constructor, with equality and
 * hashing based on both. Both fields are public final and are read directly, for example by
 * NamedValueComparator. toString builds its text from two strings that the private decode routine
 * produces when the class loads.
 */
package com.elrorio.util.gui;

import com.elrorio.util.Assert;

public class NamedValue {

    public final String name;
    public final String value;

    /**
     * Built once when the class loads. toString places the second element before the name and the
     * first element between the name and the value.
     */
    private static final String[] strings = new String[]{decode(""), decode("")};

    public NamedValue(String name, String value) {
        Assert.isValidString(name);
        Assert.notNull(value);
        this.name = name;
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        // The getClass comparison means an instance of a subclass never equals a plain NamedValue,
        // even with the same fields.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        NamedValue that = (NamedValue) o;

        // Neither field is null-checked here, so equals and hashCode depend on name and value
        // never being null.
        if (!name.equals(that.name)) return false;
        if (!value.equals(that.value)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = name.hashCode();
        // For example, name "a" and value "b" give 29 * 97 + 98 = 2911.
        result = 29 * result + value.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return strings[1] + name + '\'' + strings[0] + value + '\'' + '}';
    }
    public static int counter = 0;

    // XORs each character with a repeating five-value key
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            // The key repeats every five characters, so index 5 uses the same key as index 0.
            switch (i % 5) {
                case 0:
                    key = 51;
                    break;
                case 1:
                    key = 27;
                    break;
                case 2:
                    key = 89;
                    break;
                case 3:
                    key = 102;
                    break;
                default:
                    key = 121;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        // Interning makes equal results share one String instance. XOR with the same key undoes
        // itself, so applying decode twice returns the original input.
        return new String(chars).intern();
    }
}
