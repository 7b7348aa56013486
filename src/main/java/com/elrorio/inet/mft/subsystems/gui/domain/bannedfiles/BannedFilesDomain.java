/*
 * Fills a domain window's banned files tab with an empty list. initialize empties the store and at
 * once tells the listener the component has finished. reset empties the store again. Statistics
 * updates and stop do nothing. None of the management service, host, context, descriptor or lists
 * passed to initialize are read.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.bannedfiles;

import com.elrorio.inet.mft.DomainStatistics;
import com.elrorio.inet.mft.management.descriptors.DomainDescriptor;
import com.elrorio.inet.mft.subsystems.gui.AccountContext;
import com.elrorio.inet.mft.subsystems.gui.DomainHost;
import com.elrorio.inet.mft.subsystems.gui.domain.DomainComponent;
import com.elrorio.inet.mft.subsystems.gui.domain.DomainComponentListener;
import com.elrorio.inet.mft.subsystems.gui.domain.SelectionLists;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

import java.awt.Component;
import java.util.LinkedList;

/**
 * The banned files tab of a domain's window; the server keeps no banned files rules for a domain, so it lists none.
 */
public class BannedFilesDomain implements DomainComponent {

    private final BannedFilesStore store;

    public static BannedFilesDomain create(Component parent, ClipboardContextMenu menu, BannedFilesStore store) {
        return new BannedFilesDomain(store);
    }

    /**
     * The store is not checked for null. A null store throws NullPointerException on the first
     * initialize or reset.
     */
    public BannedFilesDomain(BannedFilesStore store) {
        this.store = store;
    }

    public void initialize(DomainComponentListener listener, ManagementService managementService, DomainHost host,
                           AccountContext context, DomainDescriptor descriptor, DomainStatistics statistics, SelectionLists lists) {
        // The listener is told the component has finished straight after the store is filled,
        // because nothing is fetched from the server.
        store.setItems(new LinkedList<String>());
        listener.onComponentFinished(this);
    }

    public void updateStatistics(DomainStatistics statistics) {
    }

    public void stop() {
    }

    public void reset() {
        // A new empty list each time, so reset leaves the store as initialize did.
        store.setItems(new LinkedList<String>());
    }
}
