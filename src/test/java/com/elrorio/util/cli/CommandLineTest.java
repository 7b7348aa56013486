/*
 * Checks command-line parsing by option position and option kind, and console prompting against a
 * replaced standard input. The tests expect an option built with 0 to be found only as the first
 * argument, and options built with Integer.MAX_VALUE to be accepted after it. A required option
 * found elsewhere makes setArguments throw IllegalArgumentException.
 */
package com.elrorio.util.cli;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class CommandLineTest {

    @Test
    public void parsesPositionedAndFreeOptions() {
        Option command = new SingleOption("get", true, 0);
        Option verbose = new SingleOption("-v", false, Integer.MAX_VALUE);
        Option quiet = new SingleOption("-q", false, Integer.MAX_VALUE);
        CommandLine commandLine = new CommandLine(command, verbose, quiet);
        commandLine.setArguments(new String[]{"get", "-v"});

        assertEquals("get", commandLine.getOptionValue(command));
        assertTrue(commandLine.isSet(verbose));
        assertFalse(commandLine.isSet(quiet));
    }

    @Test(expected = IllegalArgumentException.class)
    public void requiredOptionOutOfPlaceIsMissing() {
        new CommandLine(new SingleOption("get", true, 0)).setArguments(new String[]{"-v", "get"});
    }

    @Test
    public void combinedOptionAcceptsLettersOfItsName() {
        Option flags = new CombinedOption("xvf", 0);
        CommandLine commandLine = new CommandLine(flags);
        // The argument is accepted because each of its letters occurs in the name xvf, in any
        // order, and the value is the argument as given.
        commandLine.setArguments(new String[]{"vx"});
        assertEquals("vx", commandLine.getOptionValue(flags));
    }

    @Test
    public void promptsUntilAnAllowedResponse() throws Exception {
        InputStream in = System.in;
        // Replies are consumed in order: maybe isn't allowed, so the prompt asks again, and yes is
        // returned as typed rather than as the listed YES; secret then answers the masked prompt.
        System.setIn(new ByteArrayInputStream("maybe\nyes\nsecret\n".getBytes()));
        try {
            CinReader reader = new CinReader();
            assertEquals("yes", reader.prompt("Continue? ", new String[]{"Y", "YES", "N", "NO"}));
            assertEquals("secret", new Console(reader).promptMasked("Password: "));
            // Once the input is used up, both read and prompt return null.
            assertNull(reader.read());
            assertNull(reader.prompt("Continue? ", new String[]{"Y"}));
        } finally {
            // Restores the original standard input so that later tests read from it again.
            System.setIn(in);
        }
    }
}
