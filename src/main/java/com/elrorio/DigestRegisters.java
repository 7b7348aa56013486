/*
 * Holds the five 32-bit chaining words of a SHA-1 digest and folds 64-byte blocks into them.
 * process expands sixteen big-endian words into an 80-word schedule and runs 80 rounds in four
 * groups of twenty. Each group has its own mixing function and constant. The result is then added
 * back into the registers. DigestBuffer feeds it full blocks, and the getters expose the five
 * words, twenty bytes in all.
 */
package com.elrorio;

/**
 * The five chaining registers of the 20-byte digest, and the block compression that updates them.
 */
public class DigestRegisters {

    private int register0;
    private int register1;
    private int register2;
    private int register3;
    private int register4;

    /**
     * Reused on every call, so one instance must not process two blocks concurrently.
     */
    private final int[] schedule = new int[80];

    public DigestRegisters() {
        reset();
    }

    public void reset() {
        register0 = 0x67452301;
        register1 = 0xEFCDAB89;
        register2 = 0x98BADCFE;
        register3 = 0x10325476;
        register4 = 0xC3D2E1F0;
    }

    /**
     * Compresses one 64-byte block into the registers.
     */
    public void process(byte[] block, int offset) {
        for (int i = 0; i < 16; i++) {
            int index = offset + i * 4;
            // The first byte needs no mask, because its sign-extended high bits are shifted out by
            // the 24-bit shift. For example, byte 0x80 becomes 0x80000000.
            schedule[i] = (block[index] << 24) | ((block[index + 1] & 0xFF) << 16)
                    | ((block[index + 2] & 0xFF) << 8) | (block[index + 3] & 0xFF);
        }
        for (int i = 16; i < 80; i++) {
            // Each later word is the XOR of the words 3, 8, 14 and 16 places back, rotated left by
            // one bit.
            schedule[i] = BitRotate.rotateLeft(schedule[i - 3] ^ schedule[i - 8] ^ schedule[i - 14] ^ schedule[i - 16], 1);
        }
        int a = register0;
        int b = register1;
        int c = register2;
        int d = register3;
        int e = register4;
        for (int i = 0; i < 80; i++) {
            int f;
            int k;
            if (i < 20) {
                f = (b & c) | (~b & d);
                k = 0x5A827999;
            } else if (i < 40) {
                f = b ^ c ^ d;
                k = 0x6ED9EBA1;
            } else if (i < 60) {
                f = (b & c) | (b & d) | (c & d);
                k = 0x8F1BBCDC;
            } else {
                f = b ^ c ^ d;
                k = 0xCA62C1D6;
            }
            // int addition wraps modulo 2^32, which these sums and the final register additions
            // rely on.
            int temp = BitRotate.rotateLeft(a, 5) + f + e + k + schedule[i];
            e = d;
            d = c;
            c = BitRotate.rotateLeft(b, 30);
            b = a;
            a = temp;
        }
        register0 += a;
        register1 += b;
        register2 += c;
        register3 += d;
        register4 += e;
    }

    public int getRegister0() {
        return register0;
    }

    public int getRegister1() {
        return register1;
    }

    public int getRegister2() {
        return register2;
    }

    public int getRegister3() {
        return register3;
    }

    public int getRegister4() {
        return register4;
    }
}
