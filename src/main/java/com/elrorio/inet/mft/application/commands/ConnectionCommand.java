/*
 * Builds a request holding a name, an integer count and a label from command-line options, asking
 * on the console for any of them not given. isHelpRequested parses only the help flag, while
 * fromArguments parses the three value options, held in static fields, and passes the results to
 * the constructor. The constructor requires a non-null name and label. Prompts and toString labels
 * come from a string table filled in the static initializer before the help option reads its slot.
 */
package com.elrorio.inet.mft.application.commands;

import com.elrorio.util.Checks;
import com.elrorio.util.cli.Console;
import com.elrorio.util.cli.ext.CommandLineService;
import com.elrorio.util.cli.ext.InvalidArgumentsException;
import com.elrorio.util.cli.ext.PairOption;
import com.elrorio.util.cli.ext.SingleOption;

import java.io.IOException;

public class ConnectionCommand {
    private static final String[] strings;

    static {
        String[] values = new String[7];
        values[0] = "Name: ";
        values[1] = "Label: ";
        values[2] = "Count: ";
        values[3] = decode(prepare(""));
        values[4] = decode(prepare(""));
        values[5] = decode(prepare(""));
        values[6] = "-help";
        strings = values;
    }

    private static final SingleOption helpOption = new SingleOption(strings[6], false);
    private static final PairOption<String> nameOption = PairOption.stringOption("-name", false);
    private static final PairOption<Integer> countOption = PairOption.integerOption("-count", false);
    private static final PairOption<String> labelOption = PairOption.stringOption("-label", false);

    /**
     * Only the help flag is declared for this parse, and its presence is the result.
     */
    public static boolean isHelpRequested(String[] args) throws InvalidArgumentsException {
        CommandLineService.defaultService().parse(args, helpOption);
        return helpOption.present();
    }

    /**
     * Each missing option triggers its own prompt, in the order name, count, label.
     */
    public static ConnectionCommand fromArguments(Console console, String... args) throws InvalidArgumentsException, IOException {
        CommandLineService.defaultService().parse(args, nameOption, countOption, labelOption);
        String name = nameOption.present() ? nameOption.value() : console.prompt(strings[0]);
        // A prompted count goes through Integer.parseInt, so input such as "ten" raises
        // NumberFormatException rather than InvalidArgumentsException. An option value is unboxed
        // from Integer.
        int count = countOption.present() ? countOption.value().intValue() : Integer.parseInt(console.prompt(strings[2]));
        String label = labelOption.present() ? labelOption.value() : console.prompt(strings[1]);
        return new ConnectionCommand(name, count, label);
    }

    public static final String defaultValue = decode(prepare(""));
    public final String name;
    public final int count;
    public final String label;

    /**
     * count has no range check, so zero and negative values are stored as given.
     */
    public ConnectionCommand(String name, int count, String label) {
        Checks.notNull(name);
        this.name = name;
        this.count = count;
        Checks.notNull(label);
        this.label = label;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Name and label are each followed by a quote character, the count is not, and the output
        // closes with a brace.
        builder.append(strings[5]).append(this.name).append('\'').append(strings[4]).append(this.count).append(strings[3]).append(this.label).append('\'').append('}');
        return builder.toString();
    }

    // Single-character constants carry an extra XOR on their only character.
    private static char[] prepare(String value) {
        char[] chars = value.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0xe;
        }
        return chars;
    }

    // Reverses the XOR encoding of the string constants with a five-value key.
    private static String decode(char[] chars) {
        for (int index = 0; index < chars.length; index++) {
            int key;
            // The key depends on position modulo 5. Index 6 gives 6 % 5 = 1 and key 6, and index 4
            // falls to the default key 14.
            switch (index % 5) {
                case 0:
                    key = 1;
                    break;
                case 1:
                    key = 6;
                    break;
                case 2:
                    key = 118;
                    break;
                case 3:
                    key = 120;
                    break;
                default:
                    key = 14;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        // Interning makes equal decoded constants the same pooled String object.
        return new String(chars).intern();
    }

}
