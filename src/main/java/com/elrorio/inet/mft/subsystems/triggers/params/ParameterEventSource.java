package com.elrorio.inet.mft.subsystems.triggers.params;

import com.elrorio.util.Port;
import com.elrorio.util.Checks;
import com.elrorio.util.AbstractEventQueue;

public class ParameterEventSource extends AbstractEventQueue {

    private final String data;
    private int charIndex;

    public ParameterEventSource(String data) {
        Checks.requireNonNull((Object) data);
        this.data = data;
    }

    @Override
    protected Port nextExternalEvent() throws Exception {
        if (charIndex >= data.length())
            return new EofEvent();
        char ch = data.charAt(charIndex++);
        return new CharEvent(ch);
    }

    @Override
    public String toString() {
        return decodedStrings[2] + data + '\'' + decodedStrings[1] + charIndex + decodedStrings[0] + super.toString();
    }
    private static final String[] decodedStrings;
    static {
        String[] strs = new String[3];

        strs[0] = decode("");
        strs[1] = decode("");
        strs[2] = decode("");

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
