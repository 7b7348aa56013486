/*
 * Iterates a long array either from 0 up to pos, or cyclically from pos to the end and then around
 * from the start. super.next() supplies each value, while this class counts reads in readCount
 * and, in cyclic mode, resets index to 0 once it reaches the array length. Iteration therefore
 * stops when readCount reaches size, not on index.
 */
package com.elrorio.util;

public class CyclicLongCursor extends BaseLongCursor {

    private final boolean cyclic;
    private int readCount;

    // Strings are stored XOR-scrambled
    private static final String[] STRINGS = {
            unscramble(""),
            unscramble(""),
            unscramble("")
    };

    public CyclicLongCursor(long[] values, int pos, boolean cyclic) {
        super(values, cyclic ? pos : 0, cyclic ? values.length : pos);
        this.cyclic = cyclic;
    }

    @Override
    public boolean hasNext() {
        return (readCount < size);
    }

    @Override
    public long next() {
        long v = super.next();
        readCount++;
        wrapIfCyclic();
        return v;
    }


    @Override
    public void reset() {
        super.reset();
        // Clearing readCount together with the base state lets hasNext report values again after a
        // reset.
        readCount = 0;
    }


    @Override
    public String toString() {
        return STRINGS[1] + cyclic + STRINGS[2] + readCount + STRINGS[0] + super.toString();
    }

    private void wrapIfCyclic() {
        if (index >= values.length && cyclic)  {
            index = 0;
        }
    }

    private static String unscramble(String s) {
        char[] cs = s.toCharArray();
        for (int i = 0; i < cs.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 73;
                    break;
                case 1:
                    key = 87;
                    break;
                case 2:
                    key = 73;
                    break;
                case 3:
                    key = 37;
                    break;
                default:
                    key = 58;
                    break;
            }
            // Each character is XORed with a key picked by its position modulo 5, and the result
            // is interned.
            cs[i] = (char) (cs[i] ^ key);
        }
        return new String(cs).intern();
    }

}
