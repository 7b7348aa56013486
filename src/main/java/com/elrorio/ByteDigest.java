/*
 * Computes a 20-byte digest by passing input to a DigestBuffer that is built around, and shares,
 * this object's DigestRegisters. Callers may feed single bytes or array ranges in any order and
 * then call finish. finish calls the buffer's finish, writes the five 32-bit registers in order
 * into the result through the IntConverter, and resets both buffer and registers so the instance
 * can start a new message. The digest methods perform one update followed by finish.
 */
package com.elrorio;

import com.elrorio.util.Assert;
import com.elrorio.util.IntConverter;

/**
 * A message digest implementation which returns a 20-byte result as a byte array.
 */
public class ByteDigest implements Digest {

    private static final int digestLength = 20;
    private static final IntConverter converter;

    /**
     * Shared with the buffer, so the register values read in finish reflect everything the buffer
     * has processed.
     */
    private final DigestRegisters state;
    private final DigestBuffer buffer;

    public static ByteDigest create() {
        return new ByteDigest(new DigestRegisters());
    }

    public ByteDigest(DigestRegisters state) {
        Assert.notNull(state);
        this.state = state;
        // The buffer holds the same registers object, which is why reset must clear both the
        // buffer and the state together.
        this.buffer = new DigestBuffer(this.state);
    }

    public ByteDigest() {
        this(new DigestRegisters());
    }

    public int getDigestLength() {
        return digestLength;
    }

    public Digest reset() {
        buffer.reset();
        state.reset();
        return this;
    }

    public Digest update(byte value) {
        buffer.update(value);
        return this;
    }

    public Digest update(byte[] data) {
        return update (data, 0, data.length);
    }

    public Digest update(byte[] data, int offset, int length) {
        buffer.update(data, offset, length);
        return this;
    }

    public byte[] finish() {
        buffer.finish();
        // Five registers of four bytes each fill the 20 bytes: register0 goes to offsets 0-3,
        // register1 to 4-7, and so on up to register4 at 16-19.
        byte[] result = new byte[digestLength];
        converter.writeInt(state.getRegister0(), result, 0);
        converter.writeInt(state.getRegister1(), result, 4);
        converter.writeInt(state.getRegister2(), result, 8);
        converter.writeInt(state.getRegister3(), result, 12);
        converter.writeInt(state.getRegister4(), result, 16);

        // Resetting after the registers are read means a second finish with no new updates starts
        // from fresh state instead of continuing the previous message.
        reset();
        return result;
    }

    public byte[] digest(byte[] data) {
        return digest (data, 0, data.length);
    }

    public byte[] digest(byte[] data, int offset, int length) {
        update(data, offset, length);
        return finish();
    }

    @Override
    public String toString() {
        // Places the register and buffer descriptions between the two decoded strings and closes
        // the text with a brace.
        return decodedStrings[1] + state + decodedStrings[0] + buffer + '}';
    }
    private static final String[] decodedStrings;

    static{
        // XOR-decode the stored strings
        String[] strings = new String[2];
        char[] data = "".toCharArray();
        for(int i = 0, j = data.length, key; i < j; data[i] ^= key, i++) key = key(i);
        strings[0] = new String(data).intern();
        data = "".toCharArray();
        for(int i = 0, j = data.length, key; i < j; data[i] ^= key, i++) key = key(i);
        strings[1] = new String(data).intern();
        decodedStrings = strings;
    }
    /**
     * The key repeats with period five over the character index.
     */
    private static int key(int i){switch(i % 5) {case 0: return 127;case 1: return 74;case 2: return 44;case 3: return 4;}return 20;}
    static{
        // Set in its own static block; finish is the only method that uses it.
        converter = new com.elrorio.util.DefaultIntConverter();
    }
}
