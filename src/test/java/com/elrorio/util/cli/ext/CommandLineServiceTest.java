/*
 * Tests the named-option parser, where flags and name/value pairs may come in any order. The three
 * option fields are shared by every parse in a test, so each parse must reset what the previous
 * one set. Pair options convert their text to a typed value. Parsing is expected to fail with
 * InvalidArgumentsException when a required option is missing, a value is absent or a value will
 * not convert.
 */
package com.elrorio.util.cli.ext;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class CommandLineServiceTest {

    private final SingleOption help = new SingleOption("-help", false);
    private final PairOption<String> host = PairOption.stringOption("-host", true);
    private final PairOption<Integer> port = PairOption.integerOption("-port", false);

    @Test
    public void parsesFlagsAndPairs() throws Exception {
        CommandLineService.defaultService().parse(new String[]{"-port", "2222", "-host", "example.org", "-help"}, help, host, port);
        assertTrue(help.present());
        assertEquals("example.org", host.value());
        assertEquals(Integer.valueOf(2222), port.value());

        // The same option objects are parsed again, and the test expects help and port to be
        // cleared and not kept from the first call.
        CommandLineService.defaultService().parse(new String[]{"-host", "a"}, help, host, port);
        assertFalse(help.present());
        assertFalse(port.present());
        assertNull(port.value());
    }

    @Test
    public void rejectsBadArguments() {
        // A valid port alone fails because the required -host is missing.
        assertInvalid(new String[]{"-port", "1"});
        // The name is last with no value after it.
        assertInvalid(new String[]{"-host"});
        // "x" cannot be converted to an Integer.
        assertInvalid(new String[]{"-host", "a", "-port", "x"});
        try {
            CommandLineService.defaultService().parse(new String[0], new SingleOption("-force", true));
            fail();
        } catch (InvalidArgumentsException expected) {
            assertEquals("Option -force is required", expected.getMessage());
        }
    }

    /**
     * The empty catch is the passing path: the parse must throw for the test to pass.
     */
    private void assertInvalid(String[] args) {
        try {
            CommandLineService.defaultService().parse(args, host, port);
            fail();
        } catch (InvalidArgumentsException expected) {
        }
    }
}
