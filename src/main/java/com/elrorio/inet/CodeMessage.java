/*
 * A request message carrying one int code; handle double-dispatches it to the MessageHandler
 * overload for this type, passing the connection along.
 */
package com.elrorio.inet;

import com.elrorio.util.net.connection.SyncMessageConnection;

public class CodeMessage extends Request<MessageHandler> {

    public final int code;

    public CodeMessage(int code) {
        this.code = code;
    }

    @Override
    public void handle(MessageHandler handler, SyncMessageConnection<Message2> connection) {
        handler.handle(this, connection);
    }

    @Override
    public String toString() {
        // For code 5 this yields CodeMessage{code=5}.
        return PREFIX + code + '}';
    }

    private static final String PREFIX = "CodeMessage{code=";

    // Strings are kept XOR-masked in the class file; this restores the plain text.
    private static String decode(String masked) {
        char[] chars = masked.toCharArray();
        int index = 0;
        // The do-while reads index 0 before testing the length, so the input must be non-empty;
        // masks repeat every five characters.
        do {
            chars[index] ^= mask(index);
            index++;
        } while (index < chars.length);
        return new String(chars).intern();
    }

    private static int mask(int index) {
        // Index 7 takes the case-2 mask, since 7 % 5 is 2.
        switch (index % 5) {
            case 0:
                return 116;
            case 1:
                return 123;
            case 2:
                return 80;
            case 3:
                return 77;
            default:
                return 52;
        }
    }
}
