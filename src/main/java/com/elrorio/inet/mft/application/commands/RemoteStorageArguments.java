/*
 * Builds an immutable set of remote-storage settings from command-line options, asking on the
 * console for any value the options leave out. The option objects are static: they are created
 * once in the static initializer, filled in place by CommandLineService on each parse call, and
 * read right after parsing. isFlagSet parses only the -help option, separately from parse. Seconds
 * and megabytes, from options or prompts, are scaled to milliseconds and bytes before the
 * constructor stores them. toString renders every field using prefixes kept in the shared strings
 * table.
 */
package com.elrorio.inet.mft.application.commands;

import com.elrorio.util.Checks;
import com.elrorio.util.cli.Console;
import com.elrorio.util.cli.ext.CommandLineService;
import com.elrorio.util.cli.ext.InvalidArgumentsException;
import com.elrorio.util.cli.ext.PairOption;
import com.elrorio.util.cli.ext.SingleOption;

import java.io.IOException;

public class RemoteStorageArguments {

    /**
     * Scale factors: seconds to milliseconds, and megabytes to bytes (1024 * 1024 = 1048576).
     */
    private static final long millisPerSecond = 1000L;
    private static final long bytesPerMegabyte = 1024L * 1024L;

    private static final SingleOption flagOption;
    private static final PairOption<String> hostOption;
    private static final PairOption<String> userOption;
    private static final PairOption<String> passwordOption;
    private static final PairOption<Integer> timeoutOption;
    private static final PairOption<Integer> sizeOption;
    private static final PairOption<Integer> intervalOption;
    private static final PairOption<String> pathOption;
    private static final SingleOption recursiveOption;
    private static final SingleOption binaryOption;
    private static final SingleOption passiveOption;
    private static final SingleOption verboseOption;
    public static final String DEFAULT_NAME;
    /**
     * Labels for toString, console prompts and flag names, looked up by fixed index; moving an
     * entry changes every use that indexes it.
     */
    private static final String[] strings;

    static {
        String[] values = new String[22];
        DEFAULT_NAME = "remote-storage";
        values[0] = ", path='";
        values[1] = ", passive=";
        values[2] = ", username='";
        values[3] = ", binary=";
        values[4] = ", intervalMillis=";
        values[5] = ", maxSizeBytes=";
        values[6] = ", timeoutMillis=";
        values[7] = ", password='";
        values[8] = ", verbose=";
        values[9] = ", recursive=";
        values[10] = "RemoteStorageArguments{host='";
        values[11] = "Password: ";
        values[12] = "Username: ";
        values[13] = "Polling interval (seconds): ";
        values[14] = "Maximum size (MB): ";
        values[15] = "Host: ";
        values[16] = "Path: ";
        values[17] = "-binary";
        values[18] = "-passive";
        values[19] = "-verbose";
        values[20] = "-recursive";
        values[21] = "-help";
        strings = values;
        // The -help flag and the four switches take their names from the table, so they must be
        // built after strings is assigned.
        flagOption = new SingleOption(strings[21], false);
        hostOption = PairOption.stringOption("-host", false);
        userOption = PairOption.stringOption("-username", false);
        passwordOption = PairOption.stringOption("-password", false);
        timeoutOption = PairOption.integerOption("-timeout", false);
        sizeOption = PairOption.integerOption("-size", false);
        intervalOption = PairOption.integerOption("-interval", false);
        pathOption = PairOption.stringOption("-path", false);
        recursiveOption = new SingleOption(strings[20], false);
        binaryOption = new SingleOption(strings[17], false);
        passiveOption = new SingleOption(strings[18], false);
        verboseOption = new SingleOption(strings[19], false);
    }


    /**
     * Parses args against the -help option alone and reports whether it appeared; parse passes a
     * different option set that does not include it.
     */
    public static boolean isFlagSet(String args[]) throws InvalidArgumentsException {
        CommandLineService.defaultService().parse(args, flagOption);
        return flagOption.present();
    }

    /**
     * After parsing, each value is resolved in declaration order, so the console prompts appear as
     * host, username, password, size, interval, path, and only for options that were absent.
     */
    public static RemoteStorageArguments parse(Console console, String... args) throws InvalidArgumentsException, IOException {
        // Reads the trace mode once, before parsing; when it is nonzero, the shared Checks counter
        // is incremented after each successful build.
        int traceMode = AbstractCommand.traceMode;
        CommandLineService.defaultService().parse(args, hostOption, userOption, passwordOption, timeoutOption, sizeOption, intervalOption, pathOption, recursiveOption, binaryOption, passiveOption, verboseOption);
        String host = hostOption.present() ? hostOption.value() : console.prompt(strings[15]);
        String username = userOption.present() ? userOption.value() : console.prompt(strings[12]);
        String password = passwordOption.present() ? passwordOption.value() : console.prompt(strings[11]);
        // Timeout is never prompted, so without -timeout it stays null; the Integer times long
        // product is a long, so -timeout 30 gives 30000 ms.
        Long timeoutMillis = timeoutOption.present() ? timeoutOption.value() * millisPerSecond : null;
        // -size 5 gives 5 * 1048576 = 5242880 bytes; a prompted reply goes through parseScaled, so
        // a blank or non-numeric reply yields null instead of throwing.
        Long maxSizeBytes = sizeOption.present() ? Long.valueOf(sizeOption.value() * bytesPerMegabyte) : parseScaled(console.prompt(strings[14]), bytesPerMegabyte);
        // -interval 30 gives 30000 ms; a prompted reply of 15 gives 15000, and a reply of abc
        // gives null.
        Long intervalMillis = intervalOption.present() ? Long.valueOf(intervalOption.value() * millisPerSecond) : parseScaled(console.prompt(strings[13]), millisPerSecond);
        String path = pathOption.present() ? pathOption.value() : console.prompt(strings[16]);
        // Switches are true only when present on the command line; they are never prompted.
        boolean recursive = recursiveOption.present();
        boolean binary = binaryOption.present();
        boolean passive = passiveOption.present();
        boolean verbose = verboseOption.present();
        RemoteStorageArguments arguments = new RemoteStorageArguments(host, username, password, timeoutMillis, maxSizeBytes, intervalMillis, path, recursive, binary, passive, verbose);
        if (traceMode != 0) {
            Checks.counter++;
        }
        return arguments;
    }

    /**
     * Parses a decimal reply and scales it. Any parse exception, including one from a null or
     * empty reply, maps to null. The multiplication is unchecked, so a reply above Long.MAX_VALUE
     * / multiplier wraps around.
     */
    private static Long parseScaled(String value, long multiplier) {
        try {
            return Long.parseLong(value) * multiplier;
        } catch (Exception ignored) {
            return null;
        }
    }

    public final String host;
    public final String username;
    public final String password;
    /**
     * Null when -timeout was absent, or when a size or interval reply could not be parsed;
     * otherwise milliseconds or bytes.
     */
    public final Long timeoutMillis;
    public final Long maxSizeBytes;
    public final Long intervalMillis;
    public final String path;
    public final boolean recursive;
    public final boolean binary;
    public final boolean passive;
    public final boolean verbose;

    /**
     * Only host and username are null-checked; password, path and the three Long values may be
     * null.
     */
    public RemoteStorageArguments(String host, String username, String password, Long timeoutMillis, Long maxSizeBytes, Long intervalMillis, String path, boolean recursive, boolean binary, boolean passive, boolean verbose) {
        Checks.notNull((Object) host);
        this.host = host;
        Checks.notNull((Object) username);
        this.username = username;
        this.password = password;
        this.timeoutMillis = timeoutMillis;
        this.maxSizeBytes = maxSizeBytes;
        this.intervalMillis = intervalMillis;
        this.path = path;
        this.recursive = recursive;
        this.binary = binary;
        this.passive = passive;
        this.verbose = verbose;
    }

    @Override
    public String toString() {
        // Concatenates the fields in declaration order, quoting the string fields; a null field
        // prints as null.
        return strings[10] + host + '\'' +
                strings[2] + username + '\'' +
                strings[7] + password + '\'' +
                strings[6] + timeoutMillis +
                strings[5] + maxSizeBytes +
                strings[4] + intervalMillis +
                strings[0] + path + '\'' +
                strings[9] + recursive +
                strings[3] + binary +
                strings[1] + passive +
                strings[8] + verbose +
                '}';
    }

    // strings are stored XOR-encoded; a single character gets an extra key
    private static char[] decodeChars(String value) {
        char[] chars = value.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x34;
        }
        return chars;
    }

    private static String decodeString(char[] chars) {
        int index = 0;
        do {
            int key;
            switch (index % 5) {
                case 0:
                    key = 5;
                    break;
                case 1:
                    key = 109;
                    break;
                case 2:
                    key = 44;
                    break;
                case 3:
                    key = 102;
                    break;
                default:
                    key = 52;
                    break;
            }
            chars[index] ^= key;
            index++;
        } while (index < chars.length);
        return new String(chars).intern();
    }
}
