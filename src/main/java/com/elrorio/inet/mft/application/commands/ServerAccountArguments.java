/*
 * Collects the host, username, port, private-key path and passphrase for a server account. Each
 * value comes from a command-line option or, when that option is absent, from a console prompt.
 * The static option objects are parsed in place and read straight after, and isFlagSet checks only
 * -help. The result is immutable, with host, username and path required to be non-null and the
 * passphrase left null when the key path is empty.
 */
package com.elrorio.inet.mft.application.commands;

import com.elrorio.util.Checks;
import com.elrorio.util.cli.Console;
import com.elrorio.util.cli.ext.CommandLineService;
import com.elrorio.util.cli.ext.InvalidArgumentsException;
import com.elrorio.util.cli.ext.PairOption;
import com.elrorio.util.cli.ext.SingleOption;

import java.io.IOException;

public class ServerAccountArguments {

    private static final SingleOption helpOption;
    private static final PairOption<String> hostOption;
    private static final PairOption<String> userOption;
    private static final PairOption<Integer> portOption;
    private static final PairOption<String> pathOption;
    private static final PairOption<String> keyOption;
    public static final String DEFAULT_NAME;
    /**
     * Fixed-index labels and prompts; entry 6 is compared against the key path to decide whether a
     * passphrase is asked for.
     */
    private static final String[] strings;

    static {
        String[] values = new String[12];
        DEFAULT_NAME = "server-account";
        values[0] = "ServerAccountArguments{host='";
        values[1] = ", password='";
        values[2] = ", username='";
        values[3] = ", port=";
        values[4] = ", path='";
        values[5] = "Username: ";
        values[6] = "";
        values[7] = "Private key file (empty for none): ";
        values[8] = "Port: ";
        values[9] = "Host: ";
        values[10] = "Passphrase: ";
        values[11] = "-help";
        strings = values;
        helpOption = new SingleOption(strings[11], false);
        hostOption = PairOption.stringOption("-host", false);
        userOption = PairOption.stringOption("-username", false);
        portOption = PairOption.integerOption("-port", false);
        // The field named pathOption carries -key and keyOption carries -passphrase; parse stores
        // them into path and password respectively.
        pathOption = PairOption.stringOption("-key", false);
        keyOption = PairOption.stringOption("-passphrase", false);
    }

    public static boolean isFlagSet(String args[]) throws InvalidArgumentsException {
        CommandLineService.defaultService().parse(args, helpOption);
        return helpOption.present();
    }

    /**
     * Prompts for missing values appear in the order host, username, port, key path, passphrase.
     */
    public static ServerAccountArguments parse(Console console, String... args) throws InvalidArgumentsException, IOException {
        CommandLineService.defaultService().parse(args, hostOption, userOption, portOption, pathOption, keyOption);
        String host = hostOption.present() ? hostOption.value() : console.prompt(strings[9]);
        String username = userOption.present() ? userOption.value() : console.prompt(strings[5]);
        // A prompted port goes through Integer.parseInt, so a blank or non-numeric reply throws
        // NumberFormatException out of parse.
        int port = portOption.present() ? portOption.value() : Integer.parseInt(console.prompt(strings[8]));
        String path = pathOption.present() ? pathOption.value() : console.prompt(strings[7]);
        // The -passphrase option wins. Without it, an empty key path leaves password null and
        // shows no prompt; any other path, including one given by -key, triggers the passphrase
        // prompt.
        String password = keyOption.present() ? keyOption.value() : strings[6].equals(path) ? null : console.prompt(strings[10]);
        return new ServerAccountArguments(host, username, port, path, password);
    }

    public final String host;
    public final String username;
    public final int port;
    public final String path;
    public final String password;

    /**
     * path must be non-null, so an empty string rather than null means no key file; password may
     * be null.
     */
    public ServerAccountArguments(String host, String username, int port, String path, String password) {
        Checks.notNull((Object) host);
        this.host = host;
        Checks.notNull((Object) username);
        this.username = username;
        this.port = port;
        Checks.notNull((Object) path);
        this.path = path;
        this.password = password;
    }

    @Override
    public String toString() {
        // Renders the fields in the order host, username, port, path, password; a null password
        // prints as null.
        return strings[0] + host + '\'' +
                strings[2] + username + '\'' +
                strings[3] + port +
                strings[4] + path + '\'' +
                strings[1] + password + '\'' +
                '}';
    }

    // strings are stored XOR-encoded; a single character gets an extra key
    private static char[] decodeChars(String value) {
        char[] chars = value.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x53;
        }
        return chars;
    }

    private static String decodeString(char[] chars) {
        int index = 0;
        do {
            int key;
            switch (index % 5) {
                case 0:
                    key = 53;
                    break;
                case 1:
                    key = 20;
                    break;
                case 2:
                    key = 97;
                    break;
                case 3:
                    key = 9;
                    break;
                default:
                    key = 83;
                    break;
            }
            chars[index] ^= key;
            index++;
        } while (index < chars.length);
        return new String(chars).intern();
    }
}
