/*
 * Checks that the event bus hands each kind of access check to every handler subscribed for that
 * check class, and that a handler refuses by throwing EventException, which dispatch passes on to
 * the caller. Three check classes each get one handler that records the call and one that records
 * and then refuses; the shared list shows the order in which handlers ran. It also checks that
 * IPAccessVerifier.NULL lets the loopback address through and copies to itself.
 */
package com.elrorio.inet.vfs;

import com.elrorio.inet.mft.FileOperationRule;
import com.elrorio.util.DefaultEventBus;
import com.elrorio.util.EventException;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

public class AccessCheckTest {

    /**
     * One bus for the whole test, so every subscription below sees every dispatch.
     */
    private final DefaultEventBus bus = new DefaultEventBus("domain");
    /**
     * Records the handlers in the order they ran.
     */
    private final List<String> seen = new ArrayList<String>();
    private final Account account = new Account("bob", "bob", "secret".toCharArray(), new VirtualFileDescriptor[0], null);

    @Test
    public void everyRuleSeesTheCheckAndAnyRuleRefuses() throws Exception {
        // For each check class, a recording handler is subscribed before a refusing one.
        bus.subscribe((FileOperationHandler) (check, eventBus) -> seen.add("file-1 " + check.getScope()),
                FileOperationCheck.class);
        bus.subscribe((FileOperationHandler) (check, eventBus) -> refuse(check, "file-2"), FileOperationCheck.class);
        bus.subscribe((AccountAccessHandler) (check, eventBus) -> seen.add("access-1 " + check.getAccount().getLogin()),
                AccountAccessCheck.class);
        bus.subscribe((AccountAccessHandler) (check, eventBus) -> refuse(check, "access-2"), AccountAccessCheck.class);
        bus.subscribe((AccountOperationHandler) (check, eventBus) -> seen.add("operation-1"),
                AccountOperationCheck.class);
        bus.subscribe((AccountOperationHandler) (check, eventBus) -> refuse(check, "operation-2"),
                AccountOperationCheck.class);

        VfsEntry entry = new VirtualFolder();
        assertRefused(new FileOperationCheck(entry, FileOperationRule.Scope.File));
        assertRefused(new AccountAccessCheck(account, entry));
        assertRefused(new AccountOperationCheck(account, entry));
        // Each dispatch reached only its own class's handlers, recording one before refusing, e.g.
        // "file-1 File" then "file-2".
        assertEquals("[file-1 File, file-2, access-1 bob, access-2, operation-1, operation-2]", seen.toString());

        // The NULL verifier must not throw for loopback, and copy returns the same instance.
        IPAccessVerifier.NULL.verify(InetAddress.getLoopbackAddress());
        assertSame(IPAccessVerifier.NULL, IPAccessVerifier.NULL.copy());
    }

    /**
     * Records the rule's name first, so the list shows the refusing handler was reached.
     */
    private void refuse(Object check, String rule) throws EventException {
        seen.add(rule);
        // The access refusal is carried as the cause of an EventException, the type dispatch lets
        // through.
        throw new EventException(check, new IPAccessVerifier.AccessDeniedException(rule));
    }

    private void assertRefused(Object check) {
        try {
            // If dispatch returns normally, no handler refused and the test fails.
            bus.dispatch(check);
            fail();
        } catch (EventException expected) {
        }
    }

    /**
     * A minimal VfsEntry: every path resolves to itself and the other methods give fixed answers,
     * as the checks only carry the entry.
     */
    private static class VirtualFolder implements VfsEntry {
        public VfsEntry a(String path) { return this; }
        public java.util.Collection<com.elrorio.util.Token> a(com.elrorio.util.TokenFilter filter) { return null; }
        public String b() { return "/"; }
        public AccessPermissions c() { return null; }
        public boolean c(String path) { return true; }
        public boolean e() { return false; }
        public boolean g() { return true; }
        public com.elrorio.util.Token m() { return null; }
    }
}
