/*
 * Checks, against a live management server in a temporary home, that reverse proxies and plain
 * resources end up in the same ResourceServiceDescriptor of a domain, and that storing a proxy
 * under a name already present replaces it instead of appending. Client and server are stopped in
 * finally, so cleanup runs even when an assertion fails.
 */
package com.elrorio.inet.mft.subsystems;

import com.elrorio.inet.mft.management.client.api.ManagerSubsystem;
import com.elrorio.inet.mft.management.common.ManagerConfiguration;
import com.elrorio.inet.mft.management.descriptors.DomainDescriptor;
import com.elrorio.inet.mft.management.descriptors.ResourceServiceDescriptor;
import com.elrorio.inet.mft.subsystems.management.server.ManagementServer;
import com.elrorio.util.resources.ResourceDescriptor;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.util.Properties;

import static org.junit.Assert.assertEquals;

public class ResourceSubsystemTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void reverseProxiesAreKeptInTheDomainsResourceService() throws Exception {
        Properties settings = new Properties();
        settings.setProperty(ManagementServer.HOME, folder.getRoot().getPath());
        settings.setProperty(ManagementServer.PORT, "0");
        settings.setProperty(ManagementServer.WEB_PORT, "0");
        settings.setProperty(ManagementServer.ADMIN_USERNAME, "admin");
        settings.setProperty(ManagementServer.ADMIN_PASSWORD, "secret");
        ManagementServer server = new ManagementServer(settings);
        server.start();
        ManagerSubsystem manager = new ManagerSubsystem(new ManagerConfiguration("127.0.0.1", server.getPort(), 10000L,
            "admin", "secret"), server.getClientKeyStore(), new File(folder.getRoot(), "ssl.properties"));
        try {
            manager.connect();
            manager.addDomain(new DomainDescriptor("sales", "Sales partners"));
            // Trace of the expected list: [partner] after this call, then [partner, archive], and
            // the second store of partner still leaves two entries with archive second, so the
            // re-stored proxy keeps its first place.
            manager.storeReverseProxy("sales", new ResourceDescriptor("partner"));
            manager.addResource("sales", new ResourceDescriptor("archive"));
            manager.storeReverseProxy("sales", new ResourceDescriptor("partner"));

            // The lookup goes by class, and the cast assumes the match found is a
            // ResourceServiceDescriptor.
            ResourceServiceDescriptor service = (ResourceServiceDescriptor) manager.getDomain("sales")
                .findServiceDescriptor(ResourceServiceDescriptor.class);
            assertEquals(2, service.getDescriptors().length);
            assertEquals("archive", service.getDescriptors()[1].getName());
        } finally {
            manager.disconnect();
            server.stop();
        }
    }
}
