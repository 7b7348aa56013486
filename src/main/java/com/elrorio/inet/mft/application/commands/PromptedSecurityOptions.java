/*
 * Gathers a domain name and two yes/no choices, whether to restrict to enabled accounts and
 * whether to show details, from the command line, falling back to console prompts. fromArguments
 * parses args once against three static options, prompts only for the ones absent, and wraps the
 * results in an immutable instance whose constructor rejects a null target. hasHelpFlag is a
 * separate parse against the help option alone. A prompted choice is true only for an answer
 * exactly equal to yesAnswer.
 */
package com.elrorio.inet.mft.application.commands;

import com.elrorio.util.Checks;
import com.elrorio.util.cli.Console;
import com.elrorio.util.cli.ext.CommandLineService;
import com.elrorio.util.cli.ext.InvalidArgumentsException;
import com.elrorio.util.cli.ext.PairOption;
import com.elrorio.util.cli.ext.SingleOption;

import java.io.IOException;

public class PromptedSecurityOptions {
    private static final SingleOption helpOption;
    private static final PairOption<String> valueOption;
    private static final PairOption<Boolean> firstFlagOption;
    private static final PairOption<Boolean> secondFlagOption;
    private static final String yesAnswer;
    public static final String defaultLabel;
    private static final String[] strings;

    /**
     * Looks only at the help option; the domain and flag options are not parsed by this call.
     */
    public static boolean hasHelpFlag(String[] args) throws InvalidArgumentsException {
        CommandLineService.defaultService().parse(args, helpOption);
        return helpOption.present();
    }

    public static PromptedSecurityOptions fromArguments(Console console, String... args)
            throws InvalidArgumentsException, IOException {
        // The reads below rely on this parse having run first with the same static option objects.
        CommandLineService.defaultService().parse(args, valueOption, firstFlagOption, secondFlagOption);

        // Prompt indices run backwards (5, 4, 3), so the questions still appear in the order
        // domain, enabled, details.
        String target = valueOption.present() ? valueOption.value() :
                console.prompt(strings[5]);

        // Any answer other than exactly "yes" gives false, so "no", "YES" or an empty reply all
        // set enabled to false.
        boolean enabled = firstFlagOption.present() ? firstFlagOption.value() :
                yesAnswer.equals(console.prompt(strings[4]));

        boolean verbose = secondFlagOption.present() ? secondFlagOption.value() :
                yesAnswer.equals(console.prompt(strings[3]));

        return new PromptedSecurityOptions(target, enabled, verbose);
    }

    public final String target;
    public final boolean enabled;
    public final boolean verbose;

    /**
     * Only target is null-checked; the two booleans are primitives.
     */
    public PromptedSecurityOptions(String target, boolean enabled, boolean verbose) {
        Checks.checkNotNull(target);
        this.target = target;
        this.enabled = enabled;
        this.verbose = verbose;
    }

    @Override
    public String toString() {
        // Produces, for example, PromptedSecurityOptions{target='d1', enabled=false,
        // verbose=true}.
        return strings[1] + target + '\'' +
                strings[2] + enabled +
                strings[0] + verbose +
                '}';
    }

    static {
        // strings is assigned before helpOption is built, because helpOption takes its name from
        // strings[6].
        String[] strings_1 = new String[7];
        defaultLabel = "list-accounts";
        yesAnswer = "yes";
        strings_1[0] = ", verbose=";
        strings_1[1] = "PromptedSecurityOptions{target='";
        strings_1[2] = ", enabled=";
        strings_1[3] = "Show details (yes/no)? ";
        strings_1[4] = "Only enabled accounts (yes/no)? ";
        strings_1[5] = "Domain: ";
        strings_1[6] = "-help";
        strings = strings_1;
        helpOption = new SingleOption(strings[6], false);
        valueOption = PairOption.stringOption("-domain", false);
        firstFlagOption = PairOption.booleanOption("-enabled", false);
        secondFlagOption = PairOption.booleanOption("-verbose", false);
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
        charz[0] ^= 64;
        return charz;
    }

    // XORs every character with a key that cycles over five values.
    private static String decodeChars(final char[] charz) {
        int index = 0;
        do {
            int key;
            switch (index % 5) {
                case 0:
                    key = 42;
                    break;
                case 1:
                    key = 98;
                    break;
                case 2:
                    key = 48;
                    break;
                case 3:
                    key = 23;
                    break;
                default:
                    key = 64;
                    break;
            }
            charz[index] = (char) (charz[index] ^ key);
            index++;
        } while (index < charz.length);
        return new String(charz).intern();
    }
}
