/*
 * Collects what is needed to reach a server: host, administrator name, port, password and
 * key-store directory. fromArguments parses the arguments once against five static options,
 * prompts on the console for each option that was not given, and builds an immutable instance
 * whose constructor rejects null strings. hasHelpFlag is a separate parse against the help option
 * alone, so callers can test for help before the full parse. Prompt and toString texts come from a
 * static array filled in the static initializer.
 */
package com.elrorio.inet.mft.application.commands;

import com.elrorio.util.Checks;
import com.elrorio.util.cli.Console;
import com.elrorio.util.cli.ext.CommandLineService;
import com.elrorio.util.cli.ext.InvalidArgumentsException;
import com.elrorio.util.cli.ext.PairOption;
import com.elrorio.util.cli.ext.SingleOption;

import java.io.IOException;

public class ConnectionOptions {
    private static final SingleOption helpOption;
    private static final PairOption<String> hostOption;
    private static final PairOption<String> usernameOption;
    private static final PairOption<Integer> portOption;
    private static final PairOption<String> passwordOption;
    private static final PairOption<String> directoryOption;
    public static final String title;
    private static final String[] strings;

    /**
     * Parses args against the help option only and reports whether it was given; the connection
     * options are not consulted here.
     */
    public static boolean hasHelpFlag(String[] args) throws InvalidArgumentsException {
        CommandLineService.defaultService().parse(args, helpOption);
        return helpOption.present();
    }

    public static ConnectionOptions fromArguments(Console console, String... args) throws InvalidArgumentsException, IOException {
        // Every present() and value() read below depends on this parse having run first with the
        // same static option objects.
        CommandLineService.defaultService().parse(args, hostOption, usernameOption, portOption, passwordOption, directoryOption);

        // Prompts appear only for missing options, in the order host, administrator, port,
        // password, directory, which is why the strings indices used are not sequential.
        String host = hostOption.present() ? hostOption.value() :
                console.prompt(strings[0]);

        String username = usernameOption.present() ? usernameOption.value() :
                console.prompt(strings[2]);

        // Typed port text goes through Integer.parseInt, so input such as "abc" raises an
        // unchecked NumberFormatException rather than InvalidArgumentsException.
        int port = portOption.present() ? portOption.value() :
                Integer.parseInt(console.prompt(strings[3]));

        // Of the five values, only the password is read with promptMasked.
        String password = passwordOption.present() ? passwordOption.value() :
                console.promptMasked(strings[1]);

        String directory = directoryOption.present() ? directoryOption.value() :
                console.prompt(strings[4]);

        return new ConnectionOptions(host, username, port, password, directory);
    }

    public final String host;
    public final String username;
    public final int port;
    public final String password;
    public final String directory;

    /**
     * Only the four string fields pass through Checks.checkNotNull; port is a primitive and gets
     * no range check here.
     */
    public ConnectionOptions(String host, String username, int port, String password, String directory) {
        Checks.checkNotNull(host);
        this.host = host;
        Checks.checkNotNull(username);
        this.username = username;
        this.port = port;
        Checks.checkNotNull(password);
        this.password = password;
        Checks.checkNotNull(directory);
        this.directory = directory;
    }

    @Override
    public String toString() {
        // Yields, for example, ConnectionOptions{host='h', username='u', port=22, password='p',
        // directory='d'}; labels come from the strings array, while the closing quotes and brace
        // are appended here.
        return new StringBuilder().append(strings[6]).append(host).append('\'').append(strings[8]).append(username).append('\'').append(strings[5]).append(port).append(strings[7]).append(password).append('\'').append(strings[9]).append(directory).append('\'').append('}').toString();
    }

    static {
        // strings must be assigned before helpOption is built, because helpOption takes its name
        // from strings[10].
        String[] strings_1 = new String[11];
        title = "MFT Server command line";
        strings_1[0] = "Server host: ";
        strings_1[1] = "Administrator password: ";
        strings_1[2] = "Administrator: ";
        strings_1[3] = "Server port: ";
        strings_1[4] = "Directory of management-client.p12: ";
        strings_1[5] = ", port=";
        strings_1[6] = "ConnectionOptions{host='";
        strings_1[7] = ", password='";
        strings_1[8] = ", username='";
        strings_1[9] = ", directory='";
        strings_1[10] = "-help";
        strings = strings_1;
        helpOption = new SingleOption(strings[10], false);
        hostOption = PairOption.stringOption("-server", false);
        usernameOption = PairOption.stringOption("-admin", false);
        portOption = PairOption.integerOption("-port", false);
        passwordOption = PairOption.stringOption("-adminpassword", false);
        directoryOption = PairOption.stringOption("-keystore", false);
    }

    // Strings of one character get their first character masked; longer ones pass unchanged.
    private static char[] encodeChars(final String string) {
        char[] charz = string.toCharArray();
        int length;
        do {
            length = charz.length;
            if (length >= 2) {
                return charz;
            }
        } while (length == 0);
        charz[0] ^= 106;
        return charz;
    }

    // XORs every character with a key that cycles over five values.
    private static String decodeChars(final char[] charz) {
        int index = 0;
        do {
            int key;
            switch (index % 5) {
                case 0:
                    key = 103;
                    break;
                case 1:
                    key = 106;
                    break;
                case 2:
                    key = 69;
                    break;
                case 3:
                    key = 55;
                    break;
                default:
                    key = 106;
                    break;
            }
            charz[index] = (char) (charz[index] ^ key);
            index++;
        } while (index < charz.length);
        return new String(charz).intern();
    }
}
