/*
 * Checks that the command argument parsers take values given as options and read the rest from a
 * scripted console, and that a malformed permission string is refused. Each parser gets a Console
 * built after System.in has been replaced with canned answer lines, and the real standard input is
 * put back after each test.
 */
package com.elrorio.inet.mft.application.commands;

import com.elrorio.util.cli.Console;
import com.elrorio.util.cli.ext.InvalidArgumentsException;

import org.junit.After;
import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.Charset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class CommandArgumentsTest {

    /**
     * Captured when the test object is built, so restoreInput can put back the standard input that
     * scripted replaces.
     */
    private final InputStream in = System.in;

    @After
    public void restoreInput() {
        System.setIn(in);
    }

    private static Console scripted(String... lines) {
        // Joins the answers with newlines and adds one more at the end, so the last answer is also
        // a complete line; scripted("pw", "x") feeds "pw\nx\n", and scripted() feeds a single
        // empty line. The stream is swapped before the Console is built.
        System.setIn(new ByteArrayInputStream((String.join("\n", lines) + "\n").getBytes(Charset.defaultCharset())));
        return new Console();
    }

    @Test
    public void parsesGivenOptionsAndPromptsForTheMissingOnes() throws Exception {
        // Only login, domain and permissions are passed as options; the five scripted lines answer
        // the prompts for everything else, and the assertions below fix what those answers resolve
        // to.
        AccountCommand account = AccountCommand.fromArguments(new String[]{"-login", "bob", "-domain", "sales",
            "-permissions", "du-alrLmDs"}, scripted("pw", "typo", "pw", "pw", "/home/bob"));
        assertEquals("bob", account.username);
        assertEquals("sales", account.domain);
        // No -name option was given, and the display name is expected to equal the domain.
        assertEquals("sales", account.displayName);
        assertEquals("pw", account.owner);
        assertEquals("/home/bob", account.homeDirectory);
        // These two checks pin deletion off and uploading on for the permission string passed
        // above.
        assertFalse(account.permissions.isFileDeletionAllowed());
        assertTrue(account.permissions.isFileUploadingAllowed());

        // Here the console comes first and the options follow as varargs. The port text is parsed
        // to an int, and the password is expected to be the scripted "secret" rather than the
        // option value.
        ConnectionOptions connection = ConnectionOptions.fromArguments(scripted("admin", "secret", "/srv/mft"),
            "-server", "127.0.0.1", "-port", "10880", "-password", "account");
        assertEquals(10880, connection.port);
        assertEquals("secret", connection.password);
        assertEquals("/srv/mft", connection.directory);

        // With no options at all, both flags are expected to come from the scripted yes/no
        // answers.
        PromptedFlagOptions delete = PromptedFlagOptions.fromArguments(scripted("sales", "yes", "no"));
        assertTrue(delete.confirmed);
        assertFalse(delete.forced);
        // An empty script: every value comes from the options, and the text "false" and "true" is
        // parsed to booleans.
        PromptedSecurityOptions list = PromptedSecurityOptions.fromArguments(scripted(), "-domain", "sales", "-enabled",
            "false", "-verbose", "true");
        assertFalse(list.enabled);
        assertTrue(list.verbose);
        // The help flag is found even when it follows the command name rather than starting the
        // array.
        assertTrue(ConnectionOptions.hasHelpFlag(new String[]{"list-accounts", "-help"}));

        // The port is missing from the options, so it is read from the script and parsed as a
        // number.
        EndpointCommand endpoint = EndpointCommand.fromArguments(scripted("22"), "-host", "sftp.sales");
        assertEquals(22, endpoint.port);
        ConnectionCommand named = ConnectionCommand.fromArguments(scripted("nightly"), "-name", "sales", "-count", "3");
        assertEquals("nightly", named.label);
        // An empty scripted answer is expected to leave the password null rather than an empty
        // string.
        ServerAccountArguments keyless = ServerAccountArguments.parse(scripted(""), "-host", "h", "-username", "u",
            "-port", "22");
        assertNull(keyless.password);
        ServerConnectionArguments remote = ServerConnectionArguments.parse(scripted("yes"), "-host", "h", "-username",
            "u", "-port", "21", "-path", "/in");
        assertTrue(remote.enabled);
        RemoteStorageArguments storage = RemoteStorageArguments.parse(scripted("pw", "x"), "-host", "h", "-username",
            "u", "-size", "2", "-path", "/out", "-passive");
        // The -size value is scaled by 1024 twice, so 2 becomes 2 * 1024 * 1024 = 2097152 bytes.
        // No interval was given, so it stays null, and -passive is a bare flag with no value after
        // it.
        assertEquals(Long.valueOf(2L * 1024 * 1024), storage.maxSizeBytes);
        assertNull(storage.intervalMillis);
        assertTrue(storage.passive);
    }

    /**
     * The password is given as an option, so only the home directory is scripted; parsing must
     * throw InvalidArgumentsException for the permission string "rwx".
     */
    @Test(expected = InvalidArgumentsException.class)
    public void refusesMalformedPermissions() throws Exception {
        AccountCommand.fromArguments(new String[]{"-login", "bob", "-domain", "sales", "-password", "pw",
            "-permissions", "rwx"}, scripted("/home/bob"));
    }
}
