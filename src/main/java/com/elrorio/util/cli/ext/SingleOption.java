/*
 * Models a named command-line option that is either present or absent and carries no value of its
 * own. The nested Parser scans an ArgumentIterator for the first argument not yet marked parsed
 * whose value equals the option name. On a match it marks both the option present and that
 * argument parsed; otherwise it raises InvalidArgumentsException if the option is required. The
 * present flag is mutable state that parsing only ever sets, so reset must be called before the
 * same option object is parsed again.
 */
package com.elrorio.util.cli.ext;

import com.elrorio.util.ArgumentIterator;
import com.elrorio.util.Checks;

public class SingleOption implements Option {

    /**
     * Compared with String.equals against each argument value, so matching is exact and
     * case-sensitive.
     */
    private final String name;
    /**
     * When true, Parser throws if no unparsed argument matches the name.
     */
    private final boolean required;
    /**
     * Starts false, is set by Parser through setPresent and is cleared only by reset.
     */
    private boolean present;

    public SingleOption(String name, boolean required) {
        Checks.checkNotNull((Object) name);
        this.name = name;
        this.required = required;
    }

    public String name() {
        return name;
    }

    public boolean required() {
        return required;
    }

    public boolean present() {
        return present;
    }

    public void reset() {
        present = false;
    }

    public void setPresent() {
        present = true;
    }

    @Override
    public String toString() {
        // Joins the three static fragments around the name, required and present values and closes
        // with a brace.
        return strings[0] + name + '\'' + strings[1] + required + strings[2] + present + '}';
    }

    /**
     * Filled once by the static block below, with three entries used by toString in index order.
     */
    private static final String[] strings;

    // Decodes the XOR-obfuscated toString fragments.
    static {
        // Each character is XORed with a key picked by its index modulo 5, and the resulting
        // string is interned.
        String[] encoded = new String[]{"", "", ""};
        String[] decoded = new String[3];
        for (int n = 0; n < encoded.length; n++) {
            char[] chars = encoded[n].toCharArray();
            for (int index = 0; index < chars.length; index++) {
                int key;
                switch (index % 5) {
                    case 0:
                        key = 84;
                        break;
                    case 1:
                        key = 52;
                        break;
                    case 2:
                        key = 14;
                        break;
                    case 3:
                        key = 24;
                        break;
                    default:
                        key = 76;
                        break;
                }
                chars[index] = (char) (chars[index] ^ key);
            }
            decoded[n] = new String(chars).intern();
        }
        strings = decoded;
    }

    public static class Parser implements OptionParser {

        /**
         * The iterator is reset before scanning. Only arguments not already marked parsed can
         * match, so two options with the same name consume successive occurrences: for arguments
         * "-v", "-v", the first option takes index 0, and the second skips it and takes index 1.
         */
        public void parse(Option option, ArgumentIterator<Argument> arguments) throws InvalidArgumentsException {
            int flag = InvalidArgumentsException.flag;
            SingleOption singleOption = (SingleOption) option;
            String optionName = singleOption.name();

            arguments.reset();
            while (arguments.hasNext()) {
                Argument argument = arguments.next();
                if (flag != 0) {
                    return;
                }
                // A match returns at once, so only the first unparsed occurrence is consumed and
                // the required check is skipped.
                if (!argument.parsed() && optionName.equals(argument.value())) {
                    singleOption.setPresent();
                    argument.setParsed();
                    return;
                }
                if (flag != 0) {
                    break;
                }
            }
            // Reached only when the loop ends without a match.
            assertRequiredOptionFound(singleOption);
        }

        /**
         * An absent optional option passes without error. A required one produces the format with
         * the name in place of %s, for example "Option -o is required" for name "-o".
         */
        private void assertRequiredOptionFound(SingleOption singleOption) throws InvalidArgumentsException {
            if (singleOption.required()) {
                throw new InvalidArgumentsException(String.format(requiredMessage, singleOption.name()));
            }
        }

        /**
         * Format string with a single %s slot, filled with the option name.
         */
        private static final String requiredMessage;

        // Decodes the XOR-obfuscated message format.
        static {
            char[] chars = "".toCharArray();
            for (int index = 0; index < chars.length; index++) {
                char c = chars[index];
                switch (index % 5) {
                    case 0: {
                        c ^= (char) 23;
                        break;
                    }
                    case 1: {
                        c ^= (char) 95;
                        break;
                    }
                    case 2: {
                        c ^= (char) 34;
                        break;
                    }
                    case 3: {
                        c ^= (char) 97;
                        break;
                    }
                    default: {
                        c ^= (char) 40;
                    }
                }
                chars[index] = c;
            }
            requiredMessage = "Option %s is required";
        }

    }
}
