/*
 * Turns a parameter string into a stream of events for the parse. Each request for an external
 * event yields the next character as a CharEvent, and every request after the last character
 * yields a new EofEvent. States push their own events back through emit, which adds them to the
 * inherited queue. The parse needs those events to reach the states before the next character
 * does.
 */
package com.elrorio.inet.mft.subsystems.triggers.params;

import com.elrorio.util.Port;
import com.elrorio.util.Checks;
import com.elrorio.util.AbstractEventQueue;
import com.elrorio.util.BaseRecord;

public class ParameterEventSource extends AbstractEventQueue {

    private final String data;
    /**
     * Index of the next character to read; it stops growing at the string length.
     */
    private int charIndex;

    public ParameterEventSource(String data) {
        Checks.requireNonNull((Object) data);
        this.data = data;
    }

    @Override
    protected Port nextExternalEvent() throws Exception {
        // An empty string produces EofEvent on the first request.
        if (charIndex >= data.length())
            return new EofEvent();
        char ch = data.charAt(charIndex++);
        return new CharEvent(ch);
    }

    public void emit(Port event) throws BaseRecord {
        enqueue(event);
    }

    @Override
    public String toString() {
        // Joins fixed text pieces with the quoted source string, the read position and the queue's
        // own description.
        return decodedStrings[2] + data + '\'' + decodedStrings[1] + charIndex + decodedStrings[0] + super.toString();
    }
    /**
     * Filled once by the static block below; toString uses indices 0 to 2.
     */
    private static final String[] decodedStrings;
    static {
        String[] strs = new String[3];

        strs[0] = decode("\162\103");
        strs[1] = decode("\162\103\170\131\016\054\052\165\125\012\046\136");
        strs[2] = decode("\016\002\151\120\002\073\027\176\103\052\050\006\165\105\074\061\026\151\122\012\045\007\172\105\016\143\104");

        decodedStrings = strs;
    }

    // XORs each character with a five-value rotating key; the first character is processed before the length check
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int i = 0;
        do {
            int key;
            switch (i % 5) {
                case 0:
                    key = 94;
                    break;
                case 1:
                    key = 99;
                    break;
                case 2:
                    key = 27;
                    break;
                case 3:
                    key = 49;
                    break;
                default:
                    key = 111;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }
}
