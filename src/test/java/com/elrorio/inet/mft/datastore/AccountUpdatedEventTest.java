package com.elrorio.inet.mft.datastore;

import com.elrorio.inet.vfs.Account;
import com.elrorio.inet.vfs.Group;
import com.elrorio.inet.vfs.VirtualFileDescriptor;
import com.elrorio.util.DefaultEventBus;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class AccountUpdatedEventTest {

    /**
     * The bus name is what getDomainName reports for events built on this bus.
     */
    private final DefaultEventBus bus = new DefaultEventBus("domain1");

    @Test
    public void tellsWhatChangedAndReachesItsListeners() {
        final List<String> seen = new ArrayList<String>();
        bus.subscribe((AccountUpdatedEvent.Handler) event -> seen.add(event.getLogin()), AccountUpdatedEvent.class);
        bus.subscribe((GroupDeletedEvent.Handler) event -> seen.add(event.getGroupName()), GroupDeletedEvent.class);

        // Same password and the same paths in another order must count as no change at all.
        Account old = account("secret", "/a", "/b");
        AccountUpdatedEvent same = new AccountUpdatedEvent(bus, account("secret", "/b", "/a"), old);
        assertFalse(same.isFileSystemChanged());
        assertFalse(same.isPasswordChanged());
        assertFalse(same.isNewAccount());

        // A new password and "/c" in place of "/b" change both the password and the file system.
        AccountUpdatedEvent moved = new AccountUpdatedEvent(bus, account("other", "/a", "/c"), old);
        assertTrue(moved.isFileSystemChanged());
        assertTrue(moved.isPasswordChanged());
        // With no old account the file system always counts as changed.
        assertTrue(new AccountUpdatedEvent(bus, old, null).isFileSystemChanged());

        moved.publish();
        new GroupDeletedEvent(bus, new Group("partners")).publish();
        new AccountDeletedEvent(bus, old).publish();
        // AccountDeletedEvent has no subscriber here, so only the login and the group name arrive,
        // in publish order.
        assertEquals("[bob, partners]", seen.toString());
        assertEquals("domain1", moved.getDomainName());
    }

    private static Account account(String password, String... paths) {
        VirtualFileDescriptor[] resources = new VirtualFileDescriptor[paths.length];
        for (int i = 0; i < paths.length; i++) {
            resources[i] = new VirtualFileDescriptor(paths[i]);
        }
        // The login is always "bob"; only the password and resources differ.
        return new Account("Bob", "bob", password.toCharArray(), resources, null);
    }
}
