/*
 * A required option whose argument is a bundle of letters. It matches only when every character of
 * the argument occurs in the option name, and an unknown character fails an assertion instead of
 * counting as a miss.
 */
package com.elrorio.util.cli;

import com.elrorio.util.Assert;

public class CombinedOption extends SingleOption {

    public CombinedOption(String name, int position) {
        super(name, true, position);
    }

    protected boolean found(String value) {
        boolean ia= enabled;

        int k= 0;
        while (k < value.length()) {
            int pos= name.indexOf(value.charAt(k));
            if (ia) {
            	return (pos & 1) != 0;
            }
            Assert.isTrue(pos >= 0, message);
            k++;
        }

        // Reaching here means every character was found in the name, so this always returns true.
        // An empty value also ends up here.
        return (1 & 1) != 0;
    }

    // Decodes a string masked with a repeating five-character XOR key.
    private static String j(String original) {
        char[] data= original.toCharArray();
        int k, l;

        k= 0;
        l= data.length;

        while (l > 1 ? k < l : k == 0) {
            data[k]= (char) (data[k] ^ (k % 5 == 0 ? 30 : k % 5 == 1 ? 'u' : k % 5 == 2 ? '$' : k % 5 == 3 ? 'T' : 'F'));
            k++;
        }

        return new String(data).intern();
    }

    private static final String message= "Unknown option letter";
}
