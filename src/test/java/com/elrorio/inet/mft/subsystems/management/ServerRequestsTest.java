/*
 * Calls the management service directly against a server started by ServerRule, with a "sales"
 * domain stored before each test. The tests cover deleting, quotas, sessions, domain state, logs,
 * searches, reports, indexing and connection checks. Where a request must fail, refused() asserts
 * that it throws ManagerCodeException with a coded message. signIn() creates an enabled account
 * and logs it in over HTTP, giving the tests a live session and log entries. stored() picks a
 * service descriptor of a given class out of the domain.
 */
package com.elrorio.inet.mft.subsystems.management;

import com.elrorio.inet.mft.CloseSessionSelector;
import com.elrorio.inet.mft.ConnectionStatistics;
import com.elrorio.inet.mft.LogSearch;
import com.elrorio.inet.mft.ServerKeyProvider;
import com.elrorio.inet.mft.TradingPartner;
import com.elrorio.inet.mft.TradingPartnerServiceDescriptor;
import com.elrorio.inet.mft.audit.reporting.Metrics;
import com.elrorio.inet.mft.audit.reporting.Report;
import com.elrorio.inet.mft.audit.reporting.metricses.LastUserLogon;
import com.elrorio.inet.mft.audit.reporting.metricses.TopUsers;
import com.elrorio.inet.mft.management.client.api.ManagerException;
import com.elrorio.inet.mft.management.client.api.ManagerSubsystem;
import com.elrorio.inet.mft.management.common.ManagerConfiguration;
import com.elrorio.inet.mft.management.common.AccountTransferQuota;
import com.elrorio.inet.mft.management.descriptors.AccountTemplateServiceDescriptor;
import com.elrorio.inet.mft.management.descriptors.DBStoreServiceDescriptor;
import com.elrorio.inet.mft.management.descriptors.DomainDescriptor;
import com.elrorio.inet.mft.management.descriptors.FileLogServiceDescriptor;
import com.elrorio.inet.mft.management.descriptors.ResourceServiceDescriptor;
import com.elrorio.inet.mft.management.descriptors.ServiceDescriptor;
import com.elrorio.inet.mft.resources.FtpResourceDescriptor;
import com.elrorio.inet.mft.subsystems.authentication.phone.phonefactor.PFServiceDescriptor;
import com.elrorio.inet.mft.subsystems.gui.DomainState;
import com.elrorio.inet.mft.subsystems.gui.ServerRule;
import com.elrorio.inet.mft.subsystems.reporting.ReportFormatService;
import com.elrorio.inet.vfs.AccessPermissions;
import com.elrorio.inet.vfs.Account;
import com.elrorio.inet.vfs.AccountTemplate;
import com.elrorio.inet.vfs.Quota;
import com.elrorio.inet.vfs.VirtualFileDescriptor;
import com.elrorio.inet.vfs.VirtualLocalFileDescriptor;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class ServerRequestsTest {

    @Rule
    public ServerRule rule = new ServerRule();

    private ManagementService service;

    /**
     * Runs before each test: opens the shared service and stores the "sales" domain, so every
     * request can name it.
     */
    @Before
    public void addDomain() throws Exception {
        service = rule.service;
        service.open();
        service.storeDomain(new DomainDescriptor("sales", "Sales"));
    }

    @Test
    public void deletesTemplatesPartnersAndProxiesAndRefusesUnknownNames() throws Exception {
        // Adds one template, one partner and one reverse proxy, then deletes each by name. The
        // domain's matching descriptors must be empty, and deleting the same names a second time
        // must be refused.
        service.storeAccountTemplate("sales", new AccountTemplate("clerk", new VirtualFileDescriptor[0]));
        service.storeTradingPartner("sales", new TradingPartner("acme", "ftp", "127.0.0.1", 21, "u", "p"));
        service.storeReverseProxy("sales", proxy("relay", 21));
        service.deleteAccountTemplate("sales", "clerk");
        service.deleteTradingPartner("sales", "acme");
        service.deleteReverseProxy("sales", "relay");
        assertEquals(0, stored(AccountTemplateServiceDescriptor.class).getTemplates().length);
        assertEquals(0, stored(TradingPartnerServiceDescriptor.class).getPartners().length);
        assertEquals(0, stored(ResourceServiceDescriptor.class).getDescriptors().length);
        refused(() -> service.deleteAccountTemplate("sales", "clerk"));
        refused(() -> service.deleteTradingPartner("sales", "acme"));
        refused(() -> service.deleteReverseProxy("sales", "relay"));
    }

    @Test
    public void answersTheQuotasOfTheDomainsAccounts() throws Exception {
        Account ann = new Account("Ann", "ann", "pw".toCharArray(), null, null);
        ann.setUploadsQuota(new Quota(1000L, 86400000L));
        ann.setTransfersQuota(new Quota(5000L, 0L));
        ServerRule.putAccount(rule.server, "sales", ann);
        // getAccountQuotas is keyed by login; its value is cast to AccountTransferQuota to read
        // the uploads limit set above.
        assertEquals(1000L, ((AccountTransferQuota) service.getAccountQuotas("sales").get("ann")).getUploadsQuota().getMaxBytes());
        assertEquals(5000L, service.getAccountQuota("sales", "ann").getTransfersQuota().getMaxBytes());
        // An unknown login has no quota and the request is refused.
        refused(() -> service.getAccountQuota("sales", "nobody"));
    }

    @Test
    public void listsAndClosesTheSessionsItHas() throws Exception {
        // The single management connection is the service this test opened in addDomain.
        assertEquals(1, service.getServerStatistics().getManagementConnections());
        signIn();
        List<ConnectionStatistics> sessions = service.getDomainStatistics("sales").getConnections();
        assertEquals("ann", sessions.get(0).getUsername());
        ConnectionStatistics session = sessions.get(0);
        // The session is identified by its local and remote address and port plus the user name;
        // once it is closed, closing it again is refused.
        service.closeDomainConnection("sales", session.getLocalAddress(), session.getLocalPort(), session.getRemoteAddress(),
            session.getRemotePort(), "ann", CloseSessionSelector.CURRENT_SESSION);
        assertEquals(0, service.getDomainStatistics("sales").getConnections().size());
        refused(() -> service.closeDomainConnection("sales", session.getLocalAddress(), session.getLocalPort(),
            session.getRemoteAddress(), session.getRemotePort(), "ann", CloseSessionSelector.CURRENT_SESSION));
    }

    @Test
    public void kicksAUserOutOfHisWebSessions() throws Exception {
        signIn();
        // Kicking ann out must leave the domain with no connections.
        service.kickUser("sales", "ann", false);
        assertEquals(0, service.getDomainStatistics("sales").getConnections().size());
    }

    @Test
    public void triesDatastoresAndLogServicesAsGiven() throws Exception {
        // H2 drops an in-memory database when its last connection closes, so this connection keeps
        // "sales" alive and sets its sa password to "pw" for both checks.
        try (Connection open = DriverManager.getConnection("jdbc:h2:mem:sales", "sa", "pw")) {
            service.testDatastoreService(new DBStoreServiceDescriptor("jdbc:h2:mem:sales", "sa", "pw"));
            refused(() -> service.testDatastoreService(new DBStoreServiceDescriptor("jdbc:h2:mem:sales", "sa", "wrong")));
        }
        // An existing directory passes the log-service check; a path inside it that does not exist
        // is refused.
        service.testLogService(new FileLogServiceDescriptor(rule.getRoot().getPath()));
        refused(() -> service.testLogService(new FileLogServiceDescriptor(new File(rule.getRoot(), "none").getPath())));
    }

    @Test
    public void findsTheKeysThatPartnersName() throws Exception {
        // The partner refers to the key "partner" through its ServerKeyProvider, so only that key
        // name counts as used.
        service.storeTradingPartner("sales", new TradingPartner("acme", "", "", null, "sftp", "127.0.0.1", 22, "u", "p", 30,
            new ServerKeyProvider("partner"), null));
        assertTrue(service.isKeyUsed("partner"));
        assertFalse(service.isKeyUsed("spare"));
    }

    @Test
    public void testsAReverseProxyByConnectingToIt() throws Exception {
        int port;
        // Port 0 on the loopback address gets a free port from the system. While the socket
        // listens the proxy test connects, and after try-with-resources closes it the same port
        // refuses, so the second test fails.
        try (ServerSocket listener = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = listener.getLocalPort();
            service.testReverseProxy(proxy("relay", port));
        }
        refused(() -> service.testReverseProxy(proxy("relay", port)));
    }

    @Test
    public void phoneFactorIsRefusedAndItsDomainStillGetsItsOtherServices() throws Exception {
        PFServiceDescriptor phone = new PFServiceDescriptor("licence", "pw", false);
        // The PhoneFactor authentication test is refused, yet a domain holding that descriptor can
        // still be stored and answers with no monitors.
        refused(() -> service.testAuthenticationService(phone, "ann", "pw", "127.0.0.1"));
        DomainDescriptor domain = new DomainDescriptor("phones", "");
        domain.setServiceDescriptors(new ServiceDescriptor[]{phone});
        service.storeDomain(domain);
        assertEquals(0, service.getMonitors("phones").length);
    }

    @Test
    public void aStoppedDomainShowsStopped() throws Exception {
        service.startDomain("sales");
        // DomainState.stateFor derives the state from the domain statistics, and here it follows
        // start and stop.
        assertEquals(DomainState.ACTIVE, DomainState.stateFor(service.getDomainStatistics("sales")));
        service.stopDomain("sales");
        assertEquals(DomainState.STOPPED, DomainState.stateFor(service.getDomainStatistics("sales")));
    }

    @Test
    public void aRefusedLoginSaysWhy() throws Exception {
        // Connects as admin with a wrong password; the ManagerException message is asserted word
        // for word.
        ManagerSubsystem intruder = new ManagerSubsystem(new ManagerConfiguration("127.0.0.1", rule.server.getPort(), 10000L,
            "admin", "wrong"), rule.server.getClientKeyStore(), new File(rule.getRoot(), "ssl.properties"));
        try {
            intruder.connect();
            fail("logged in with a wrong password");
        } catch (ManagerException expected) {
            assertEquals("Cannot connect to the server or log in", expected.getMessage());
        }
    }

    @Test
    public void logsSignInsAndSearchesAndReportsOnTheLog() throws Exception {
        signIn();
        // Log lines are tab-separated, so the sign-in shows as ann, login and 230 between tabs.
        // The assert on the next line shows that a second argument of 0 returns an empty string.
        assertTrue(service.getLog("sales", 1).contains("\tann\tlogin\t230\t"));
        assertEquals("", service.getLog("sales", 0));
        // The statistics log contains the sign-in on the first read and is empty on the next, so
        // each read drains it.
        assertTrue(service.getDomainStatistics("sales").getLog().contains("\tann\tlogin\t"));
        assertEquals("", service.getDomainStatistics("sales").getLog());
        service.newLogSearch("sales", new LogSearch("all"));
        // A newly created search has no result until startLogSearch runs, and starting a search
        // name that was never created is refused.
        refused(() -> service.getLogSearchResult("sales", "all", 0));
        service.startLogSearch("sales", "all");
        assertTrue(service.getLogSearchResult("sales", "all", 0).contains("\tann\t"));
        refused(() -> service.startLogSearch("sales", "none"));
        // Reports are stored in order: "logons" with two metrics, then "none" with no metrics;
        // getReports returns them at index 0 and 1.
        service.storeReport("sales", new Report("logons", new Date(), "", "all", false, new Metrics[]{new LastUserLogon(), new TopUsers()}, 0, null));
        service.storeReport("sales", new Report("none", new Date(), "", "all", false, null, 0, null));
        assertTrue(((LastUserLogon) service.getReports("sales")[0].getMetricses()[0]).getLogons().containsKey("ann"));
        assertEquals(100, service.getReports("sales")[0].getCompletenessPercents());
        String html = new ReportFormatService().format(service.getReports("sales")[0]);
        // The formatted report must contain a TopUsers table with ann counted once, from the
        // single sign-in.
        assertTrue(html, html.contains("<h2>TopUsers</h2><table><tr><td>ann</td><td>1</td></tr>"));
        assertTrue(new ReportFormatService().format(service.getReports("sales")[1]).contains("<h1>none</h1>"));
    }

    @Test
    public void indexesTheFilesOfTheAccounts() throws Exception {
        // Bob's root "/" maps to a temporary folder holding one empty file. Indexing must then log
        // an index entry with count 1 and that folder's path.
        File home = rule.newFolder("bob");
        new File(home, "a.txt").createNewFile();
        ServerRule.putAccount(rule.server, "sales", new Account("Bob", "bob", "pw".toCharArray(), new VirtualFileDescriptor[]{
            new VirtualLocalFileDescriptor("/", new AccessPermissions(), home.getPath(), true)}, null));
        service.startFileIndexing();
        assertTrue(service.getLog("sales", 1).contains("\tindex\t\t1\t" + home.getPath()));
    }

    /**
     * Stores an enabled account ann with password pw and posts the login form to the server's web
     * port. The server must answer 204, and afterwards one session and a login log entry exist.
     */
    private void signIn() throws Exception {
        Account ann = new Account("Ann", "ann", "pw".toCharArray(), null, null);
        ann.setEnabled(true);
        ServerRule.putAccount(rule.server, "sales", ann);
        HttpURLConnection login = (HttpURLConnection) new URL("http://127.0.0.1:" + rule.server.getWebPort() + "/web/login")
            .openConnection();
        login.setDoOutput(true);
        login.getOutputStream().write("domain=sales&login=ann&password=pw".getBytes(StandardCharsets.UTF_8));
        assertEquals(204, login.getResponseCode());
    }

    private static FtpResourceDescriptor proxy(String name, int port) {
        return new FtpResourceDescriptor(name, "127.0.0.1", "u", "p", "", 5000, true, true, port, null, "FTP", 0L, null);
    }

    /**
     * Returns the first service descriptor of the sales domain that is an instance of the type. An
     * AssertionError naming the type is thrown when the domain has none.
     */
    private <T> T stored(Class<T> type) throws Exception {
        for (ServiceDescriptor descriptor : service.getDomain("sales").getServiceDescriptors()) {
            if (type.isInstance(descriptor)) {
                return type.cast(descriptor);
            }
        }
        throw new AssertionError(type);
    }

    /**
     * Unlike Runnable, this lets a lambda throw the checked exceptions that the service calls
     * declare.
     */
    interface Call {
        void run() throws Exception;
    }

    /**
     * Passes only when the call throws ManagementService.ManagerCodeException with a message that
     * starts with its code and ": ". A normal return reaches fail, and any other exception
     * propagates and fails the test.
     */
    static void refused(Call call) throws Exception {
        try {
            call.run();
            fail("accepted");
        } catch (ManagementService.ManagerCodeException expected) {
            assertTrue(expected.getMessage(), expected.getMessage().startsWith(expected.code + ": "));
        }
    }
}
