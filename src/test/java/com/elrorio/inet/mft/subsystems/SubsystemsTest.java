/*
 * Exercises domain-level manager calls against a management server with one domain, using an
 * Apache FtpServer and an UnboundID in-memory LDAP server on loopback as the remote ends. The
 * tests cover the address book, storage of account templates and trading partners as domain
 * service descriptors, and the connection tests for a trading partner and for an LDAP
 * authentication service. Both connection tests must pass with the right credentials and raise
 * ManagerException with wrong ones. startLdap and ldapDescriptor are public and static, so they
 * build the LDAP side without a test instance.
 */
package com.elrorio.inet.mft.subsystems;

import com.elrorio.inet.mft.Contact;
import com.elrorio.inet.mft.LdapFailoverServerParameters;
import com.elrorio.inet.mft.TradingPartner;
import com.elrorio.inet.mft.TradingPartnerServiceDescriptor;
import com.elrorio.inet.mft.management.client.api.ManagerException;
import com.elrorio.inet.mft.management.client.api.ManagerSubsystem;
import com.elrorio.inet.mft.management.common.ManagerConfiguration;
import com.elrorio.inet.mft.management.descriptors.AccountTemplateServiceDescriptor;
import com.elrorio.inet.mft.management.descriptors.DomainDescriptor;
import com.elrorio.inet.mft.management.descriptors.LDAPAuthenticationServiceDescriptor;
import com.elrorio.inet.mft.management.descriptors.ServiceDescriptor;
import com.elrorio.inet.mft.subsystems.management.server.ManagementServer;
import com.elrorio.inet.vfs.AccountTemplate;
import com.elrorio.inet.vfs.VirtualFileDescriptor;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.net.InetAddress;
import java.util.Properties;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

public class SubsystemsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ManagementServer server;
    private ManagerSubsystem manager;

    @Before
    public void startServer() throws Exception {
        Properties settings = new Properties();
        settings.setProperty(ManagementServer.HOME, folder.getRoot().getPath());
        settings.setProperty(ManagementServer.PORT, "0");
        settings.setProperty(ManagementServer.WEB_PORT, "0");
        settings.setProperty(ManagementServer.ADMIN_USERNAME, "admin");
        settings.setProperty(ManagementServer.ADMIN_PASSWORD, "secret");
        server = new ManagementServer(settings);
        server.start();
        manager = new ManagerSubsystem(new ManagerConfiguration("127.0.0.1", server.getPort(), 10000L, "admin", "secret"),
            server.getClientKeyStore(), new File(folder.getRoot(), "ssl.properties"));
        manager.connect();
        manager.addDomain(new DomainDescriptor("sales", "Sales partners"));
    }

    @After
    public void stopServer() throws Exception {
        manager.disconnect();
        server.stop();
    }

    @Test
    public void addressBookKeepsContactsByName() throws Exception {
        // Contacts are keyed by name: the second add with the same name replaces the first, and
        // the delete matches on name alone with every other field null. Three adds and one delete
        // therefore leave one contact, holding the e-mail from its later add.
        manager.addContact("sales", new Contact("Ann", "ann@old", "Acme", "admin"));
        manager.addContact("sales", new Contact("Ann", "ann@acme", "Acme", "admin"));
        manager.addContact("sales", new Contact("Bob", "bob@acme", "Acme", "admin"));
        manager.deleteContact("sales", new Contact("Bob", null, null, null));
        Contact[] contacts = manager.getContacts("sales");
        assertEquals(1, contacts.length);
        assertEquals("ann@acme", contacts[0].getEmail());
    }

    @Test
    public void templatesAndPartnersAreKeptInTheDomainServices() throws Exception {
        // The domain's services are expected to include an AccountTemplateServiceDescriptor and a
        // TradingPartnerServiceDescriptor; if either is absent, its array stays null and the
        // asserts throw NullPointerException instead of failing.
        manager.setAccountTemplate("sales", new AccountTemplate("guests", new VirtualFileDescriptor[0]));
        manager.storeTradingPartner("sales", new TradingPartner("acme", "ftp", "127.0.0.1", 21, "a", "b"));
        AccountTemplate[] templates = null;
        TradingPartner[] partners = null;
        for (ServiceDescriptor descriptor : manager.getDomain("sales").getServiceDescriptors()) {
            if (descriptor instanceof AccountTemplateServiceDescriptor) {
                templates = ((AccountTemplateServiceDescriptor) descriptor).getTemplates();
            } else if (descriptor instanceof TradingPartnerServiceDescriptor) {
                partners = ((TradingPartnerServiceDescriptor) descriptor).getPartners();
            }
        }
        assertEquals("guests", templates[0].getName());
        assertEquals("acme", partners[0].getName());
    }

    @Test
    public void tradingPartnerTestLogsInToThePartner() throws Exception {
        FtpServerFactory factory = new FtpServerFactory();
        ListenerFactory listener = new ListenerFactory();
        listener.setServerAddress("127.0.0.1");
        // Port 0 lets the listener take any free port; the bound port is read back from the
        // listener after the server starts.
        listener.setPort(0);
        factory.addListener("default", listener.createListener());
        BaseUser user = new BaseUser();
        user.setName("alice");
        user.setPassword("pw");
        user.setHomeDirectory(folder.getRoot().getPath());
        factory.getUserManager().save(user);
        FtpServer ftp = factory.createServer();
        ftp.start();
        try {
            int port = factory.getListener("default").getPort();
            manager.testTradingPartner(new TradingPartner("acme", "ftp", "127.0.0.1", port, "alice", "pw"));
            try {
                // The same server and user with a wrong password; the partner test must report the
                // failed login as ManagerException.
                manager.testTradingPartner(new TradingPartner("acme", "ftp", "127.0.0.1", port, "alice", "wrong"));
                fail("a wrong partner password passed the test");
            } catch (ManagerException expected) {
            }
        } finally {
            ftp.stop();
        }
    }

    @Test
    public void ldapAuthenticationTestBindsAsTheUser() throws Exception {
        InMemoryDirectoryServer ldap = startLdap();
        try {
            ServiceDescriptor descriptor = ldapDescriptor(ldap);
            manager.testAuthenticationService(descriptor, "jdoe", "pw", "127.0.0.1");
            // The empty password matters because an LDAP simple bind with a name and an empty
            // password counts as an unauthenticated bind, which a server may accept without
            // checking credentials; the test requires it to be refused.
            for (String password : new String[]{"wrong", ""}) {
                try {
                    manager.testAuthenticationService(descriptor, "jdoe", password, "127.0.0.1");
                    fail("signed in with password '" + password + "'");
                } catch (ManagerException expected) {
                }
            }
        } finally {
            // true also closes any client connections still open.
            ldap.shutDown(true);
        }
    }

    /** An LDAP server on loopback holding the user jdoe with the password pw. */
    public static InMemoryDirectoryServer startLdap() throws Exception {
        // The base DN is dc=sales; the extra bind credentials add the service account that
        // ldapDescriptor binds with, and the listener takes a free loopback port.
        InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig("dc=sales");
        config.addAdditionalBindCredentials("cn=admin", "adminpw");
        config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", InetAddress.getLoopbackAddress(), 0, null));
        InMemoryDirectoryServer ldap = new InMemoryDirectoryServer(config);
        // The base entry goes in before the user entry beneath it, because the in-memory server
        // rejects an entry whose parent is missing.
        ldap.add("dn: dc=sales", "objectClass: domain", "dc: sales");
        ldap.add("dn: uid=jdoe,dc=sales", "objectClass: inetOrgPerson", "uid: jdoe", "cn: John", "sn: Doe", "userPassword: pw");
        ldap.startListening();
        return ldap;
    }

    /**
     * Points at the listener's actual port, binds as the admin DN registered in startLdap, and
     * searches under dc=sales with a filter on uid, which matches the user entry there; the other
     * flags, the timeout and an empty failover list are fixed.
     */
    public static ServiceDescriptor ldapDescriptor(InMemoryDirectoryServer ldap) {
        return new LDAPAuthenticationServiceDescriptor("127.0.0.1", ldap.getListenPort(), 5000, "cn=admin", null, "adminpw",
            "dc=sales", "(uid={0})", null, false, false, "default", new LdapFailoverServerParameters[0]);
    }
}
