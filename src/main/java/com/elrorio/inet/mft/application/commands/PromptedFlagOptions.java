/*
 * Gathers a domain name and two yes/no choices, whether to delete the domain and whether to stop
 * it first, from the command line, falling back to console prompts. fromArguments parses args once
 * against three static options, prompts only for the ones absent, and wraps the results in an
 * immutable instance whose constructor rejects a null target. hasHelpFlag is a separate parse
 * against the help option alone. A prompted choice is true only for an answer exactly equal to
 * yesAnswer.
 */
package com.elrorio.inet.mft.application.commands;

import com.elrorio.util.Checks;
import com.elrorio.util.cli.Console;
import com.elrorio.util.cli.ext.CommandLineService;
import com.elrorio.util.cli.ext.InvalidArgumentsException;
import com.elrorio.util.cli.ext.PairOption;
import com.elrorio.util.cli.ext.SingleOption;

import java.io.IOException;

public class PromptedFlagOptions {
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

    public static PromptedFlagOptions fromArguments(Console console, String... args)
            throws InvalidArgumentsException, IOException {
        // The reads below rely on this parse having run first with the same static option objects.
        CommandLineService.defaultService().parse(args, valueOption, firstFlagOption, secondFlagOption);

        String target = valueOption.present() ? valueOption.value() :
                console.prompt(strings[3]);

        // String.equals is exact and case-sensitive, so the answer "yes" gives true while "Yes",
        // "y" or " yes" all give false.
        boolean confirmed = firstFlagOption.present() ? firstFlagOption.value() :
                yesAnswer.equals(console.prompt(strings[4]));

        boolean forced = secondFlagOption.present() ? secondFlagOption.value() :
                yesAnswer.equals(console.prompt(strings[5]));

        return new PromptedFlagOptions(target, confirmed, forced);
    }

    public final String target;
    public final boolean confirmed;
    public final boolean forced;

    /**
     * Only target is null-checked; the two booleans are primitives.
     */
    public PromptedFlagOptions(String target, boolean confirmed, boolean forced) {
        Checks.checkNotNull(target);
        this.target = target;
        this.confirmed = confirmed;
        this.forced = forced;
    }

    @Override
    public String toString() {
        // Produces, for example, PromptedFlagOptions{target='d1', confirmed=true, forced=false}.
        return strings[2] + target + '\'' +
                strings[1] + confirmed +
                strings[0] + forced +
                '}';
    }

    static {
        // strings is assigned before helpOption is built, because helpOption takes its name from
        // strings[6].
        String[] strings_1 = new String[7];
        defaultLabel = "delete-domain";
        yesAnswer = "yes";
        strings_1[0] = ", forced=";
        strings_1[1] = ", confirmed=";
        strings_1[2] = "PromptedFlagOptions{target='";
        strings_1[3] = "Domain: ";
        strings_1[4] = "Delete the domain (yes/no)? ";
        strings_1[5] = "Stop the domain first (yes/no)? ";
        strings_1[6] = "-help";
        strings = strings_1;
        helpOption = new SingleOption(strings[6], false);
        valueOption = PairOption.stringOption("-domain", false);
        firstFlagOption = PairOption.booleanOption("-confirm", false);
        secondFlagOption = PairOption.booleanOption("-force", false);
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
        charz[0] ^= 40;
        return charz;
    }

    // XORs every character with a key that cycles over five values.
    private static String decodeChars(final char[] charz) {
        int index = 0;
        do {
            int key;
            switch (index % 5) {
                case 0:
                    key = 8;
                    break;
                case 1:
                    key = 91;
                    break;
                case 2:
                    key = 95;
                    break;
                case 3:
                    key = 5;
                    break;
                default:
                    key = 40;
                    break;
            }
            charz[index] = (char) (charz[index] ^ key);
            index++;
        } while (index < charz.length);
        return new String(charz).intern();
    }
}
