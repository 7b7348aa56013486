/*
 * Holds one raw command-line string together with a flag telling whether some option has already
 * consumed it.
 */
package com.elrorio.util.cli;

import com.elrorio.util.Checks;

public class Argument {

    public Argument(String value) {
        Checks.notNull((Object) value);
        this.value= value;
        parsed= false;
    }

    public String toString() {
        return VALUE_PREFIX + value + '\'' + PARSED_PREFIX + parsed + '}';
    }

    public final String value;
    /**
     * Set to true by AbstractOption.optionFound. Options check it so that each argument is claimed
     * at most once.
     */
    public boolean parsed;

    // Decodes a string masked with a repeating five-character XOR key.
    private static String j(String original) {
        char[] data= original.toCharArray();
        int k, l;

        k= 0;
        l= data.length;

        while (l > 1 ? k < l : k == 0) {
            data[k]= (char) (data[k] ^ (k % 5 == 0 ? 'I' : k % 5 == 1 ? 'T' : k % 5 == 2 ? '\r' : k % 5 == 3 ? '\u0010' : 87));
            k++;
        }

        return new String(data).intern();
    }

    private static final String PARSED_PREFIX = ", parsed=";
    private static final String VALUE_PREFIX = "Argument{value='";
}
