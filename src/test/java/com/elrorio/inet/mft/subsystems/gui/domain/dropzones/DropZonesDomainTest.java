package com.elrorio.inet.mft.subsystems.gui.domain.dropzones;

import com.elrorio.inet.mft.DropZoneDescriptor;
import com.elrorio.inet.mft.management.descriptors.DomainDescriptor;
import com.elrorio.inet.mft.subsystems.gui.ServerRule;
import com.elrorio.inet.mft.subsystems.gui.domain.DomainComponent;
import com.elrorio.inet.mft.subsystems.gui.domain.DomainComponentListener;
import com.elrorio.util.gui.clipboard.ClipboardContextMenu;
import com.elrorio.util.gui.clipboard.ClipboardMenu;

import org.junit.Rule;
import org.junit.Test;

import java.awt.datatransfer.Clipboard;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;

import static org.junit.Assert.assertEquals;

/**
 * The domain window's drop zones tab lists the zones the server keeps for the domain.
 */
public class DropZonesDomainTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void listsTheDomainsDropZonesByName() throws Exception {
        server.service.open();
        server.service.storeDomain(new DomainDescriptor("sales", ""));
        server.service.storeDropZone("sales", new DropZoneDescriptor("orders", "bob", "/in", true, false, null, "admin"));
        server.service.storeDropZone("sales", new DropZoneDescriptor("invoices", "ann", "/bills", false, true, null, null));
        server.service.storeDropZone("sales", new DropZoneDescriptor("orders", "bob", "/orders", true, false, null, "admin"));

        DropZoneStore store = new DropZoneStore();
        DropZonesDomain domain = DropZonesDomain.create(new JFrame(),
                new ClipboardContextMenu(new Clipboard("test"), new ClipboardMenu()), store);
        List<DomainComponent> finished = new ArrayList<DomainComponent>();
        domain.initialize(new DomainComponentListener() {
            public void onComponentFinished(DomainComponent component) {
                finished.add(component);
            }

            public void onComponentFailed(DomainComponent component) {
            }

            public void onComponentBusy(DomainComponent component) {
            }
        }, server.service, null, null, server.service.getDomain("sales"), null, null);

        assertEquals(1, finished.size());
        List<DropZoneDescriptor> listed = store.getView().getDropZones();
        assertEquals(2, listed.size());
        assertEquals("invoices", listed.get(0).getZoneName());
        assertEquals("orders", listed.get(1).getZoneName());
        assertEquals("/orders", listed.get(1).getVirtualZoneDirectory());
    }
}
