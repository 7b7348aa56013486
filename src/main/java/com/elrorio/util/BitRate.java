/*
 * Holds an immutable rate value paired with a unit. Comparison, equality and hashing all go
 * through toBits, so rates in different units that come to the same bit count compare equal and
 * hash alike.
 */
package com.elrorio.util;

public class BitRate implements Comparable<BitRate> {

    public static BitRate bitsPerSecond(long value) {
        return new BitRate(value, BitRateUnit.BIT_PER_SECOND);
    }

    public static BitRate kilobitsPerSecond(long value) {
        return new BitRate(value, BitRateUnit.KBIT_PER_SECOND);
    }

    public static BitRate megabitsPerSecond(long value) {
        return new BitRate(value, BitRateUnit.MBIT_PER_SECOND);
    }

    public static BitRate gigabitsPerSecond(long value) {
        return new BitRate(value, BitRateUnit.GBIT_PER_SECOND);
    }

    public final long value;
    public final BitRateUnit unit;

    public BitRate(long value, BitRateUnit unit) {
        this.value = value;
        // unit must be non-null because toBits dereferences it on every comparison and hash.
        Assert.notNull(unit);
        this.unit = unit;
    }

    public long toBits() {
        // The multiplication is unchecked, so a product beyond Long.MAX_VALUE wraps around.
        return value * unit.factor;
    }

    public int compareTo(BitRate other) {
        long bits = toBits();
        long otherBits = other.toBits();
        // Compares the two values explicitly rather than subtracting them, so a large difference
        // cannot overflow into the wrong sign.
        return bits < otherBits ? -1 : (bits == otherBits ? 0 : 1);
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        // Requiring the exact same class means a subclass instance never equals a BitRate, which
        // keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) return false;

        BitRate bitRate = (BitRate) o;
        return compareTo(bitRate) == 0;
    }

    public int hashCode() {
        long bits = toBits();
        // Folds the high and low 32 bits of the bit count, the same scheme Long.hashCode uses, so
        // rates that are equal under compareTo get the same hash.
        int result = (int) (bits ^ (bits >>> 32));
        return result;
    }

    public String toString() {
        return strings[0] + value +
                strings[1] + unit +
                '}';
    }

    private static final String[] strings = {decode(""), decode("")};

    // Each char is XORed with a five-value repeating key.
    private static String decode(String encoded) {
        int[] key = {41, 54, 79, 115, 56};
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char) (chars[i] ^ key[i % 5]);
        }
        return new String(chars).intern();
    }
}
