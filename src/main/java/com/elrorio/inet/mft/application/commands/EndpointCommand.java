/*
 * Builds a host and port pair from command-line options, asking on the console for either value
 * not given. isHelpRequested parses only the help flag, while fromArguments parses host and port
 * through static option fields and passes them to the constructor, which requires a non-null host.
 * Prompts and toString labels come from a string table filled in the static initializer before the
 * help option reads slot 4.
 */
package com.elrorio.inet.mft.application.commands;

import com.elrorio.util.Checks;
import com.elrorio.util.cli.Console;
import com.elrorio.util.cli.ext.CommandLineService;
import com.elrorio.util.cli.ext.InvalidArgumentsException;
import com.elrorio.util.cli.ext.PairOption;
import com.elrorio.util.cli.ext.SingleOption;

import java.io.IOException;

public class EndpointCommand {
    private static final String[] strings;

    static {
        String[] values = new String[5];
        values[0] = "Port: ";
        values[1] = "Host: ";
        values[2] = decode(prepare(""));
        values[3] = decode(prepare(""));
        values[4] = "-help";
        strings = values;
    }

    private static final SingleOption helpOption = new SingleOption(strings[4], false);
    private static final PairOption<String> hostOption = PairOption.stringOption("-host", false);
    private static final PairOption<Integer> portOption = PairOption.integerOption("-port", false);

    /**
     * Only the help flag is declared for this parse, and its presence is the result.
     */
    public static boolean isHelpRequested(String[] args) throws InvalidArgumentsException {
        CommandLineService.defaultService().parse(args, helpOption);
        return helpOption.present();
    }

    /**
     * Host is prompted before port when both are missing.
     */
    public static EndpointCommand fromArguments(Console console, String... args) throws InvalidArgumentsException, IOException {
        CommandLineService.defaultService().parse(args, hostOption, portOption);
        String host = hostOption.present() ? hostOption.value() : console.prompt(strings[1]);
        // A prompted port is parsed with Integer.parseInt, so non-numeric input raises
        // NumberFormatException. The value is not range-checked, so 70000 or -1 passes through.
        int port = portOption.present() ? portOption.value().intValue() : Integer.parseInt(console.prompt(strings[0]));
        return new EndpointCommand(host, port);
    }

    public static final String defaultValue = decode(prepare(""));
    public final String host;
    public final int port;

    /**
     * Only host is validated, and port is stored as given.
     */
    public EndpointCommand(String host, int port) {
        Checks.notNull(host);
        this.host = host;
        this.port = port;
    }

    @Override
    public String toString() {
        // The host is followed by a quote character, the port is not, and the text ends with a
        // closing brace.
        return strings[2] + this.host + '\'' +
                strings[3] + this.port +
                '}';
    }

    // Single-character constants carry an extra XOR on their only character.
    private static char[] prepare(String value) {
        char[] chars = value.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x72;
        }
        return chars;
    }

    // Reverses the XOR encoding of the string constants with a five-value key.
    private static String decode(char[] chars) {
        for (int index = 0; index < chars.length; index++) {
            int key;
            // The key repeats every five characters. Index 3 uses key 113, and index 8 gives 8 % 5
            // = 3 and reuses 113.
            switch (index % 5) {
                case 0:
                    key = 97;
                    break;
                case 1:
                    key = 1;
                    break;
                case 2:
                    key = 111;
                    break;
                case 3:
                    key = 113;
                    break;
                default:
                    key = 114;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        // intern returns the pooled instance, so equal constants share one String object.
        return new String(chars).intern();
    }
}
