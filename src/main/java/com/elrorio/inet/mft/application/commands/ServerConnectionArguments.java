/*
 * Builds immutable server-connection settings (host, username, port, path and an enabled switch)
 * from command-line options. The console is prompted for any value whose option is missing. The
 * static options are parsed in place by CommandLineService and read immediately after, and
 * isFlagSet parses only -help, separately from parse. The constructor requires host, username and
 * path to be non-null.
 */
package com.elrorio.inet.mft.application.commands;

import com.elrorio.util.Checks;
import com.elrorio.util.cli.Console;
import com.elrorio.util.cli.ext.CommandLineService;
import com.elrorio.util.cli.ext.InvalidArgumentsException;
import com.elrorio.util.cli.ext.PairOption;
import com.elrorio.util.cli.ext.SingleOption;

import java.io.IOException;

public class ServerConnectionArguments {

    private static final SingleOption helpOption;
    private static final PairOption<String> hostOption;
    private static final PairOption<String> userOption;
    private static final PairOption<Integer> portOption;
    private static final PairOption<String> pathOption;
    private static final PairOption<Boolean> flagOption;
    /**
     * Exact, case-sensitive reply that makes the enabled prompt yield true.
     */
    private static final String affirmative;
    public static final String DEFAULT_NAME;
    /**
     * Labels and prompts looked up by fixed index from toString, parse and the help option.
     */
    private static final String[] strings;

    static {
        String[] values = new String[11];
        DEFAULT_NAME = "server-connection";
        affirmative = "yes";
        values[0] = ", enabled=";
        values[1] = ", username='";
        values[2] = ", path='";
        values[3] = "ServerConnectionArguments{host='";
        values[4] = ", port=";
        values[5] = "Host: ";
        values[6] = "Path: ";
        values[7] = "Port: ";
        values[8] = "Enabled (yes/no)? ";
        values[9] = "Username: ";
        values[10] = "-help";
        strings = values;
        helpOption = new SingleOption(strings[10], false);
        hostOption = PairOption.stringOption("-host", false);
        userOption = PairOption.stringOption("-username", false);
        portOption = PairOption.integerOption("-port", false);
        pathOption = PairOption.stringOption("-path", false);
        // -enabled takes a boolean value rather than being a bare switch, so its absence leads to
        // a prompt instead of false.
        flagOption = PairOption.booleanOption("-enabled", false);
    }

    /**
     * Parses args against the -help option alone; parse uses a set that omits it.
     */
    public static boolean isFlagSet(String args[]) throws InvalidArgumentsException {
        CommandLineService.defaultService().parse(args, helpOption);
        return helpOption.present();
    }

    /**
     * Prompts for missing values appear in the order host, username, port, path, enabled.
     */
    public static ServerConnectionArguments parse(Console console, String... args) throws InvalidArgumentsException, IOException {
        CommandLineService.defaultService().parse(args, hostOption, userOption, portOption, pathOption, flagOption);
        String host = hostOption.present() ? hostOption.value() : console.prompt(strings[5]);
        String username = userOption.present() ? userOption.value() : console.prompt(strings[9]);
        // A prompted port goes through Integer.parseInt, so a blank or non-numeric reply throws
        // NumberFormatException out of parse.
        int port = portOption.present() ? portOption.value() : Integer.parseInt(console.prompt(strings[7]));
        String path = pathOption.present() ? pathOption.value() : console.prompt(strings[6]);
        // The -enabled value is used when present. Otherwise only the exact reply yes gives true,
        // so Yes, y or a blank reply give false.
        boolean enabled = flagOption.present() ? flagOption.value() : affirmative.equals(console.prompt(strings[8]));
        return new ServerConnectionArguments(host, username, port, path, enabled);
    }

    public final String host;
    public final String username;
    public final int port;
    public final String path;
    public final boolean enabled;

    /**
     * host, username and path are null-checked before they are stored; port and enabled are
     * primitives and need no check.
     */
    public ServerConnectionArguments(String host, String username, int port, String path, boolean enabled) {
        Checks.notNull((Object) host);
        this.host = host;
        Checks.notNull((Object) username);
        this.username = username;
        this.port = port;
        Checks.notNull((Object) path);
        this.path = path;
        this.enabled = enabled;
    }

    @Override
    public String toString() {
        // Renders host, username, port, path and enabled in that order, quoting the string fields.
        return strings[3] + host + '\'' +
                strings[1] + username + '\'' +
                strings[4] + port +
                strings[2] + path + '\'' +
                strings[0] + enabled +
                '}';
    }

    // strings are stored XOR-encoded; a single character gets an extra key
    private static char[] decodeChars(String value) {
        char[] chars = value.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x7a;
        }
        return chars;
    }

    private static String decodeString(char[] chars) {
        int index = 0;
        do {
            int key;
            switch (index % 5) {
                case 0:
                    key = 18;
                    break;
                case 1:
                    key = 108;
                    break;
                case 2:
                    key = 67;
                    break;
                case 3:
                    key = 28;
                    break;
                default:
                    key = 122;
                    break;
            }
            chars[index] ^= key;
            index++;
        } while (index < chars.length);
        return new String(chars).intern();
    }
}
