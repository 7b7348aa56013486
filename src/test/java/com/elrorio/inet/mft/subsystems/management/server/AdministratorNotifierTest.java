package com.elrorio.inet.mft.subsystems.management.server;

import com.elrorio.inet.mft.Administrator;
import com.elrorio.inet.mft.events.AdministratorAddedEvent;
import com.elrorio.inet.mft.events.AdministratorChangedEvent;
import com.elrorio.inet.mft.events.AdministratorDeletedEvent;
import com.elrorio.inet.mft.management.descriptors.DomainDescriptor;
import com.elrorio.inet.mft.standin.ServerCore;
import com.elrorio.util.EventBus;
import com.elrorio.util.net.TransportAddress;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class AdministratorNotifierTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final List<String> notices = new ArrayList<>();

    @Test
    public void notifiesEachDomainOfAddedChangedAndDeletedAdministrators() throws Exception {
        ServerCore core = new ServerCore();
        for (String domain : new String[]{"sales", "hr"}) {
            core.newDomainFor(new DomainDescriptor(domain, ""));
            EventBus bus = core.getEventBus(domain);
            bus.subscribe((AdministratorAddedEvent.Handler) (event, source) -> notices.add("added@" + source), AdministratorAddedEvent.class);
            bus.subscribe((AdministratorChangedEvent.Handler) (event, source) -> notices.add("changed@" + source), AdministratorChangedEvent.class);
            bus.subscribe((AdministratorDeletedEvent.Handler) (event, source) -> notices.add("deleted@" + source), AdministratorDeletedEvent.class);
        }
        FileAdministratorService administrators = new FileAdministratorService(new File(folder.getRoot(), "administrators.xml"),
            "admin", "secret", core);
        Administrator admin = administrators.authenticate("admin", "secret");
        TransportAddress local = new TransportAddress("127.0.0.1", 10880);
        TransportAddress remote = new TransportAddress("127.0.0.1", 50000);

        administrators.updateAdministrators(new HashSet<>(Arrays.asList(admin, new Administrator("Ops", "ops", "pw", true))),
            local, remote, admin);
        assertEquals(Arrays.asList("added@sales", "added@hr"), notices);

        notices.clear();
        administrators.updateAdministrators(new HashSet<>(Arrays.asList(new Administrator("admin", "admin", "new", true))),
            local, remote, admin);
        assertEquals(Arrays.asList("changed@sales", "changed@hr", "deleted@sales", "deleted@hr"), notices);
    }
}
