/*
 * Checks AccountTemplate: createAccount builds an account from the template's settings, passing
 * text settings through the given function so placeholders such as $name are filled in. The login
 * and password come from the call, not the template. A second test shows that template names are
 * compared regardless of case when templates go into a hash set.
 */
package com.elrorio.inet.vfs;

import com.elrorio.util.functor.UnaryFunction;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class AccountTemplateTest {

    @Test
    public void makesAnAccountFromTheTemplate() {
        VirtualFileDescriptor[] home = {new VirtualFileDescriptor("/home")};
        AccountTemplate template = new AccountTemplate("Partners", home);
        // "$name" is replaced by the function passed to createAccount, giving "ext-bob".
        template.setUsername("ext-$name");
        template.setEmailAddress("$name@example.com");
        // The phone's code is "" and its number "555", as the asserts below read them.
        template.setPhone(new Phone("", "555", ""));
        template.addGroup("partners");
        template.setUploadsQuota(new Quota(1024L, 86400000L));
        template.setEnabled(false);

        // The login "bob" is given directly; only template text goes through the function.
        Account account = template.createAccount("bob", "secret", new UnaryFunction<String, String>() {
            public String evaluate(String value) {
                return value.replace("$name", "bob");
            }
        });

        assertEquals("ext-bob", account.getUsername());
        assertEquals("bob", account.getLogin());
        assertEquals("bob@example.com", account.getEmailAddress());
        assertEquals("555", account.getPhone().getNumber());
        assertEquals("", account.getPhone().getCode());
        // A company never set on the template stays null on the account.
        assertNull(account.getCompany());
        assertEquals(new HashSet<String>(Arrays.asList("partners")), account.getGroups());
        // The account gets its own Quota object with the same limit, so changing one does not
        // change the other.
        assertNotSame(template.getUploadsQuota(), account.getUploadsQuota());
        assertEquals(1024L, account.getUploadsQuota().getMaxBytes());
        assertFalse(account.isEnabled());
        // The account's resources hold the same descriptors as the template's home array.
        assertArrayEquals(home, account.getResources());
        // No redirection was set on the template, yet the account gets a DirectoryRedirection.
        assertTrue(account.getLoginRedirection() instanceof DirectoryRedirection);
    }

    @Test
    public void namesTellTemplatesApartWhateverTheirCase() {
        // "Default" and "default" count as one template, so the set keeps 2 of the 3.
        HashSet<AccountTemplate> templates = new HashSet<AccountTemplate>(Arrays.asList(
                new AccountTemplate("Default", new VirtualFileDescriptor[0]),
                new AccountTemplate("default", new VirtualFileDescriptor[0]),
                new AccountTemplate("Other", new VirtualFileDescriptor[0])));
        assertEquals(2, templates.size());
    }
}
