/*
 * Four fixed levels, each pairing a name from a decoded label table with a rank from 1 to 4.
 * Comparison and hashing use only the rank, and toString returns the name.
 */
package com.elrorio.util;

public final class Level2 implements Comparable {
    public static final Level2 levelOne;
    public static final Level2 levelTwo;
    public static final Level2 levelThree;
    public static final Level2 levelFour;
    private String name;
    private int rank;
    private static final String[] labels;

    static {
        labels = new String[]{decodeString(""), decodeString(""), decodeString(""), decodeString("")};
        levelOne = new Level2(labels[1], 1);
        levelTwo = new Level2(labels[2], 2);
        levelThree = new Level2(labels[3], 3);
        // levelFour takes labels[0] while the others take labels[1] to labels[3], so table order
        // differs from rank order.
        levelFour = new Level2(labels[0], 4);
    }

    protected Level2(String aName, int aRank) {
        Assert.notNull(aName);
        this.name = aName;
        this.rank = aRank;
    }

    public String getName() {
        return this.name;
    }

    public int getRank() {
        return this.rank;
    }

    /**
     * equals is inherited from Object, so two levels with the same rank are equal only when they
     * are the same instance.
     */
    @Override
    public int hashCode() {
        return this.rank;
    }

    @Override
    public String toString() {
        return this.name;
    }

    /**
     * Orders by rank, e.g. levelOne.compareTo(levelFour) is -1; a non-Level2 argument throws
     * ClassCastException.
     */
    public int compareTo(Object o) {
        Level2 that = (Level2)o;
        if (this.rank > that.rank) {
            return 1;
        } else if (this.rank < that.rank) {
            return -1;
        } else {
            return 0;
        }
    }

    // Reverses the XOR obfuscation applied to the embedded label strings.
    private static String decodeString(String s) {
        char[] cs = s.toCharArray();

        for(int i = 0; i < cs.length; ++i) {
            int key;
            switch(i % 5) {
                case 0:
                    key = 50;
                    break;
                case 1:
                    key = 115;
                    break;
                case 2:
                    key = 46;
                    break;
                case 3:
                    key = 22;
                    break;
                default:
                    key = 48;
            }

            // The key repeats every five characters, so decoding twice restores the input.
            cs[i] = (char)(cs[i] ^ key);
        }

        return (new String(cs)).intern();
    }
}
