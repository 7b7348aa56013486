/*
 * Keeps a domain's trading partners in its own list and pushes that list to the dialog table and
 * the selection lists after each change. initialize loads the list from the domain descriptor's
 * trading partner service and registers itself as the dialog's callback. Add opens the list panel,
 * Edit records the row and opens the edit panel, and Remove starts the delete operation. Each of
 * these reports back through a callback here, which changes the local list and refreshes the view.
 * Until initialize has run, these handlers pass null for the management service, account context
 * and domain name. reset detaches from the dialog and clears all of this state.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.tradingpartners;

import com.elrorio.inet.mft.DomainStatistics;
import com.elrorio.inet.mft.TradingPartner;
import com.elrorio.inet.mft.TradingPartnerServiceDescriptor;
import com.elrorio.inet.mft.management.descriptors.DomainDescriptor;
import com.elrorio.inet.mft.subsystems.gui.AccountContext;
import com.elrorio.inet.mft.subsystems.gui.DomainHost;
import com.elrorio.inet.mft.subsystems.gui.domain.DomainComponent;
import com.elrorio.inet.mft.subsystems.gui.domain.DomainComponentListener;
import com.elrorio.inet.mft.subsystems.gui.domain.SelectionLists;
import com.elrorio.inet.mft.subsystems.gui.operation.TradingPartnerDeleteOperation;
import com.elrorio.inet.mft.subsystems.gui.operation.TradingPartnerListener;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.util.Checks;
import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lists a domain's trading partners and opens the dialogs that add, change and remove them.
 */
public class TradingPartnersDomain implements DomainComponent, DialogCallback, PartnerPanelCallback, PartnerEditCallback, TradingPartnerListener {

    private final TradingPartnerDialog dialog;
    private final PartnerListPanel addPanel;
    private final PartnerEditPanel editPanel;
    private final TradingPartnerDeleteOperation deleteOperation;
    /**
     * The list shown in the table; panels get copies of it, so only the callbacks here change it.
     */
    private final List<TradingPartner> partners = new ArrayList<TradingPartner>();
    private ManagementService managementService;
    private AccountContext accountContext;
    private String domainName;
    private SelectionLists selectionLists;
    /**
     * Row recorded by onPartnerSelectedAt; the edit panel's reply replaces the entry at this
     * index, and the value stays until the next Edit.
     */
    private int selectedIndex;

    /**
     * Builds both panels with the same parent and clipboard menu, and builds the delete operation
     * with the same parent.
     */
    public static TradingPartnersDomain create(Component parent, ClipboardContextMenu menu, TradingPartnerDialog dialog) {
        return new TradingPartnersDomain(dialog, PartnerListPanel.create(parent, menu), PartnerEditPanel.view(parent, menu),
                TradingPartnerDeleteOperation.create(parent));
    }

    public TradingPartnersDomain(TradingPartnerDialog dialog, PartnerListPanel addPanel, PartnerEditPanel editPanel,
                                 TradingPartnerDeleteOperation deleteOperation) {
        Checks.notNull(dialog);
        this.dialog = dialog;
        Checks.notNull(addPanel);
        this.addPanel = addPanel;
        Checks.notNull(editPanel);
        this.editPanel = editPanel;
        Checks.notNull(deleteOperation);
        this.deleteOperation = deleteOperation;
    }

    public void initialize(DomainComponentListener listener, ManagementService managementService, DomainHost host,
                           AccountContext context, DomainDescriptor descriptor, DomainStatistics statistics, SelectionLists lists) {
        Checks.notNull(managementService);
        this.managementService = managementService;
        this.accountContext = context;
        // descriptor must be non-null, since its name is read here.
        this.domainName = descriptor.getName();
        this.selectionLists = lists;
        // Clearing first keeps a second initialize from duplicating partners.
        partners.clear();
        // When the domain has no trading partner service, the list stays empty.
        TradingPartnerServiceDescriptor service = (TradingPartnerServiceDescriptor) descriptor.findServiceDescriptor(TradingPartnerServiceDescriptor.class);
        if (service != null) {
            partners.addAll(Arrays.asList(service.getPartners()));
        }
        // Registered before updateView, so the table is filled and usable before the component
        // reports that it has finished.
        dialog.setListener(this);
        updateView();
        listener.onComponentFinished(this);
    }

    public void updateStatistics(DomainStatistics statistics) {
    }

    public void stop() {
    }

    public void reset() {
        // With the listener set to null, the dialog's onAdd, onEdit and onRemove ignore presses
        // made after reset.
        dialog.setListener(null);
        partners.clear();
        dialog.setPartners(partners);
        managementService = null;
        accountContext = null;
        domainName = null;
        selectionLists = null;
    }

    public void onCompleted(TradingPartnerDialog source) {
        // A copy is passed, so the panel cannot alter this list; only
        // onPartnerSelected(PartnerListPanel) adds to it.
        addPanel.open(this, managementService, accountContext, domainName, new ArrayList<TradingPartner>(partners));
    }

    public void onPartnerSelectedAt(TradingPartnerDialog source, TradingPartner partner, int position) {
        // If Edit is pressed on row 2, the edited partner later replaces partners[2].
        selectedIndex = position;
        editPanel.open(this, managementService, accountContext, domainName, new ArrayList<TradingPartner>(partners), partner);
    }

    public void onPartnerRemoved(TradingPartnerDialog source, TradingPartner partner) {
        deleteOperation.start(this, managementService, domainName, partner);
    }

    public void onPartnerSelected(TradingPartnerDialog source, TradingPartner partner) {
    }

    /**
     * The new partner is appended, so it shows as the last row.
     */
    public void onPartnerSelected(PartnerListPanel panel, TradingPartner partner) {
        partners.add(partner);
        updateView();
    }

    public void onCompleted(PartnerListPanel panel) {
    }

    public void onPartnerSelected(PartnerEditPanel panel, TradingPartner partner) {
        partners.set(selectedIndex, partner);
        updateView();
    }

    public void onCompleted(PartnerEditPanel panel) {
    }

    /**
     * Removes the first entry equal to partner; if none matches, the list is unchanged but the
     * view still refreshes.
     */
    public void done(TradingPartnerDeleteOperation operation, TradingPartner partner) {
        partners.remove(partner);
        updateView();
    }

    public void cancelled(TradingPartnerDeleteOperation operation) {
    }

    /**
     * The dialog copies the list into its own; the selection lists are skipped before initialize
     * and after reset.
     */
    private void updateView() {
        dialog.setPartners(partners);
        if (selectionLists != null) {
            selectionLists.loadTradingPartners(partners);
        }
    }
}
