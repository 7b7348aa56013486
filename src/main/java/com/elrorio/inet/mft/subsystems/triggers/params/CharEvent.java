/*
 * Carries one character of the parameter text as an event. accept passes it to the handle method
 * of a CharEvent.Handler, so the current state receives it, and toString renders it for
 * diagnostics.
 */
package com.elrorio.inet.mft.subsystems.triggers.params;

import com.elrorio.util.Port;
import com.elrorio.util.VisitContext;
import com.elrorio.util.Visitor;
import com.elrorio.util.BaseRecord;

public class CharEvent extends Port<CharEvent.Handler> {

    /**
     * The character read from the source string. It is public and final, so handlers read it
     * directly.
     */
    public final char ch;

    public CharEvent(char ch) {
        this.ch = ch;
    }

    @Override
    public void accept(Handler handler, VisitContext context) throws BaseRecord {
        // Double dispatch: the handler overload that takes a CharEvent is the one called.
        handler.handle(this, context);
    }

    @Override
    public String toString() {
        // Puts the character after fixed prefix text and closes with a brace.
        return decodedString + ch + '}';
    }

    public interface Handler extends Visitor {

        void handle(CharEvent dataEvent, VisitContext visitContext) throws BaseRecord;
    }

    /**
     * Prefix text for toString, built once when the class loads.
     */
    private static final String decodedString = decode("\127\051\130\161\053\142\044\127\167\025\167\051\004");

    // XORs each character with a five-value rotating key; the first character is processed before the length check
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int i = 0;
        do {
            int key;
            switch (i % 5) {
                case 0:
                    key = 20;
                    break;
                case 1:
                    key = 65;
                    break;
                case 2:
                    key = 57;
                    break;
                case 3:
                    key = 3;
                    break;
                default:
                    key = 110;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }
}
