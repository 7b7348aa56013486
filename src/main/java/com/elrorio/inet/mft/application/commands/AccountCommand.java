/*
 * Builds an account-creation request from command-line options, asking on the console for values
 * the options leave out. isHelpRequested parses only the help flag, while fromArguments parses the
 * value options into static option objects and then reads each value from its option, a prompt, a
 * default or null. fromArguments passes the results to the constructor, whose checks decide which
 * fields are required. Prompts, messages and toString labels come from a string table filled once
 * in the static initializer, which has to run before the option fields that read from it.
 */
package com.elrorio.inet.mft.application.commands;

import com.elrorio.inet.vfs.AccessPermissions;
import com.elrorio.inet.vfs.PermissionsParser;
import com.elrorio.util.Checks;
import com.elrorio.util.cli.Console;
import com.elrorio.util.cli.ext.CommandLineService;
import com.elrorio.util.cli.ext.InvalidArgumentsException;
import com.elrorio.util.cli.ext.PairOption;
import com.elrorio.util.cli.ext.SingleOption;

import java.io.IOException;

public class AccountCommand {
    /**
     * Holds prompts, messages and option names, read by fixed index. Java runs static initializers
     * in textual order, so the block below fills the table before helpOption and forceOption read
     * slots 19 and 18.
     */
    private static final String[] strings;

    static {
        String[] values = new String[20];
        values[0] = "Passwords do not match";
        values[1] = "Login: ";
        values[2] = "Home directory: ";
        values[3] = "Domain: ";
        values[4] = decode(prepare(""));
        values[5] = decode(prepare(""));
        values[6] = decode(prepare(""));
        values[7] = decode(prepare(""));
        values[8] = decode(prepare(""));
        values[9] = decode(prepare(""));
        values[10] = decode(prepare(""));
        values[11] = decode(prepare(""));
        values[12] = decode(prepare(""));
        values[13] = decode(prepare(""));
        values[14] = decode(prepare(""));
        values[15] = "Confirm password: ";
        values[16] = "Password: ";
        values[17] = decode(prepare(""));
        values[18] = "-force";
        values[19] = "-help";
        strings = values;
    }

    /**
     * Each option object is a static field shared by every call, and the parse methods read
     * present() and value() from them right after calling parse.
     */
    private static final SingleOption helpOption = new SingleOption(strings[19], false);
    private static final PairOption<String> nameOption = PairOption.stringOption("-login", false);
    private static final PairOption<String> ownerOption = PairOption.stringOption("-owner", false);
    private static final PairOption<String> domainOption = PairOption.stringOption("-name", false);
    private static final PairOption<String> hostOption = PairOption.stringOption("-domain", false);
    private static final PairOption<String> passwordOption = PairOption.stringOption("-password", false);
    private static final PairOption<String> emailOption = PairOption.stringOption("-home", false);
    private static final PairOption<String> permissionsOption = PairOption.stringOption("-permissions", false);
    private static final PairOption<String> homeOption = PairOption.stringOption("-description", false);
    private static final PairOption<String> rootOption = PairOption.stringOption("-email", false);
    private static final PairOption<String> descriptionOption = PairOption.stringOption("-root", false);
    private static final SingleOption forceOption = new SingleOption(strings[18], false);

    /**
     * Parses args against the help flag alone and reports whether that flag was given.
     */
    public static boolean isHelpRequested(String[] args) throws InvalidArgumentsException {
        CommandLineService.defaultService().parse(args, helpOption);
        return helpOption.present();
    }

    /**
     * An option given on the command line always wins. Without one, username and host are prompted
     * and the password goes through promptPassword. The email value becomes null when ownerOption
     * is present and is prompted otherwise. Permissions likewise become null with ownerOption
     * present and a new AccessPermissions otherwise. The owner, domain, home, root and description
     * values come only from their options and may be null.
     */
    public static AccountCommand fromArguments(String[] args, Console console) throws InvalidArgumentsException, IOException {
        CommandLineService.defaultService().parse(args, nameOption, ownerOption, domainOption, hostOption, passwordOption, emailOption, permissionsOption, homeOption, rootOption, descriptionOption, forceOption);
        String username = nameOption.present() ? nameOption.value() : console.prompt(strings[1]);
        String owner = ownerOption.value();
        String domain = domainOption.value();
        String host = hostOption.present() ? hostOption.value() : console.prompt(strings[3]);
        String password = passwordOption.present() ? passwordOption.value() : promptPassword(console);
        String email = emailOption.present() ? emailOption.value() : (ownerOption.present() ? null : console.prompt(strings[2]));
        // A bad permissions string leaves this method as InvalidArgumentsException through
        // parsePermissions.
        AccessPermissions permissions = permissionsOption.present() ? parsePermissions(permissionsOption.value()) : (ownerOption.present() ? null : new AccessPermissions());
        String home = homeOption.value();
        String root = rootOption.value();
        String description = descriptionOption.value();
        // force is true only when the flag is present, since it takes no value.
        boolean force = forceOption.present();
        // Required-field checks happen in the constructor, so a missing value fails there rather
        // than during parsing.
        return new AccountCommand(username, owner, domain, host, password, email, permissions, home, root, description, force);
    }

    /**
     * Starting with mismatch set to true forces at least one round of both prompts. There is no
     * retry limit, so the method returns only after two matching entries, or leaves early if the
     * console throws IOException.
     */
    private static String promptPassword(Console console) throws IOException {
        String password = "";
        String passwordConfirm = "";
        boolean mismatch = true;
        while (mismatch) {
            password = console.promptMasked(strings[16]);
            passwordConfirm = console.promptMasked(strings[15]);
            mismatch = checkPasswordMismatch(password, passwordConfirm, console);
        }
        return password;
    }

    /**
     * The comparison is exact and case-sensitive through equals. The mismatch message is printed
     * before returning, so each failed round tells the user why it repeats.
     */
    private static boolean checkPasswordMismatch(String password, String passwordConfirm, Console console) {
        boolean mismatch = !password.equals(passwordConfirm);
        if (mismatch) console.println(strings[0]);
        return mismatch;
    }

    /**
     * Every exception the parser throws, checked or unchecked, is wrapped. Callers can therefore
     * treat a bad permissions string like any other argument error.
     */
    private static AccessPermissions parsePermissions(String permissionsString) throws InvalidArgumentsException {
        try {
            return new PermissionsParser().parse(permissionsString);
        } catch (Exception e) {
            throw new InvalidArgumentsException(e);
        }
    }

    public static final String defaultValue = decode(prepare(""));
    public final String username;
    public final String password;
    public final String displayName;
    public final String domain;
    public final String owner;
    public final String homeDirectory;
    public final AccessPermissions permissions;
    public final String description;
    public final String email;
    public final String rootPath;
    public final boolean force;

    /**
     * username, domain and owner must pass Checks.notNull. password may be null only when
     * homeDirectory and permissions are both non-null. For example, password null with
     * homeDirectory "/data" and permissions null fails checkArgument with message strings[17].
     */
    public AccountCommand(String username, String password, String displayName, String domain, String owner, String homeDirectory, AccessPermissions permissions, String description, String email, String rootPath, boolean force) {
        Checks.notNull(username);
        this.username = username;
        Checks.checkArgument(
                password != null || (
                        homeDirectory != null &&
                                permissions != null
                ),
                strings[17]);
        this.password = password;
        // The domain fallback is read before domain itself is checked, and a null domain still
        // fails the check on the next lines.
        this.displayName = displayName != null ? displayName : domain;
        Checks.notNull(domain);
        this.domain = domain;
        Checks.notNull(owner);
        this.owner = owner;
        this.homeDirectory = homeDirectory;
        this.permissions = permissions;
        this.description = description;
        this.email = email;
        this.rootPath = rootPath;
        this.force = force;
    }

    @Override
    public String toString() {
        // Labels come from the string table in a fixed order. Text values are followed by a quote
        // character, permissions and force are not, and the result ends with a closing brace.
        return strings[7] + this.username + '\'' +
                strings[9] + this.password + '\'' +
                strings[12] + this.displayName + '\'' +
                strings[13] + this.domain + '\'' +
                strings[8] +
                strings[5] + this.homeDirectory + '\'' +
                strings[6] + this.permissions +
                strings[14] + this.description + '\'' +
                strings[4] + this.email + '\'' +
                strings[11] + this.rootPath + '\'' +
                strings[10] + this.force +
                '}';
    }

    // Single-character constants carry an extra XOR on their only character.
    private static char[] prepare(String value) {
        char[] chars = value.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x75;
        }
        return chars;
    }

    // Reverses the XOR encoding of the string constants with a five-value key.
    private static String decode(char[] chars) {
        for (int index = 0; index < chars.length; index++) {
            int key;
            // The key cycles through five values by position. Index 7 gives 7 % 5 = 2 and key 72,
            // and index 9 gives 4 and the default key 117.
            switch (index % 5) {
                case 0:
                    key = 7;
                    break;
                case 1:
                    key = 63;
                    break;
                case 2:
                    key = 72;
                    break;
                case 3:
                    key = 64;
                    break;
                default:
                    key = 117;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        // intern returns the pooled instance, so equal constants share one String object.
        return new String(chars).intern();
    }

}
