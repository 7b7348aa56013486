/*
 * Adds, changes and tests the trading partners of one protocol, using the settings of its
 * PartnerConnectionForm. open binds the controller to a save handler, service, domain and partner
 * list, and resets the form. If a partner of this protocol is being edited, open also loads that
 * partner into the form and tells the dialog to show it. The form's save and test calls come back
 * through save and test. Each builds a TradingPartner through buildPartner, which checks the
 * input, and then hands it to the store operation or the tester. The stored partner then reaches
 * the save handler, and close drops the session state.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.tradingpartners;

import com.elrorio.inet.mft.TradingPartner;
import com.elrorio.inet.mft.subsystems.gui.AccountContext;
import com.elrorio.inet.mft.subsystems.gui.domain.tradingpartners.aftp.PartnerMessages;
import com.elrorio.inet.mft.subsystems.gui.operation.StoreTradingPartnerOperation;
import com.elrorio.inet.mft.subsystems.gui.operation.TradingPartnerEditorListener;
import com.elrorio.inet.mft.subsystems.gui.operation.TradingPartnerListener2;
import com.elrorio.inet.mft.subsystems.gui.operation.TradingPartnerTester;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.util.Checks;

import java.util.Collection;

/**
 * Adds, changes and tests the trading partners of one protocol, with the settings of its form.
 */
public class PartnerConnectionController implements PartnerEditor, TradingPartnerListener2, TradingPartnerEditorListener {

    private final PartnerConnectionForm form;
    private final PartnerFormListener partnerListener;
    private final PartnerMessages messages;
    private final TradingPartnerTester tester;
    private final StoreTradingPartnerOperation storeOperation;

    private PartnerSaveHandler saveHandler;
    private ManagementService managementService;
    private String domainName;
    private Collection<TradingPartner> existingPartners;
    /**
     * Null when a new partner is being added; the duplicate-name check runs only in that case.
     */
    private TradingPartner partner;

    public PartnerConnectionController(PartnerConnectionForm form, PartnerFormListener partnerListener, PartnerMessages messages,
                                       TradingPartnerTester tester, StoreTradingPartnerOperation storeOperation) {
        Checks.notNull(form);
        this.form = form;
        Checks.notNull(partnerListener);
        this.partnerListener = partnerListener;
        Checks.notNull(messages);
        this.messages = messages;
        Checks.notNull(tester);
        this.tester = tester;
        Checks.notNull(storeOperation);
        this.storeOperation = storeOperation;
    }

    /**
     * All arguments but the partner must be non-null; the account context is not kept.
     */
    public void open(PartnerSaveHandler saveHandler, ManagementService managementService, AccountContext accountContext,
                     String domainName, Collection<TradingPartner> existingPartners, TradingPartner partner) {
        Checks.notNull(saveHandler);
        this.saveHandler = saveHandler;
        Checks.notNull(managementService);
        this.managementService = managementService;
        Checks.notNull((Object) domainName);
        this.domainName = domainName;
        Checks.notNull(existingPartners);
        this.existingPartners = existingPartners;
        this.partner = partner;

        form.setOwner(this);
        form.reset();
        // The partner's protocol is matched to the form name ignoring case, so "SFTP" matches a
        // form named "sftp". Other forms stay reset and do not tell the dialog to select them.
        if (partner != null && form.getName().equalsIgnoreCase(partner.getProtocol())) {
            form.setPartner(partner);
            partnerListener.onFormReady(form);
        }
    }

    /**
     * Resets the form and drops the session state, so save or test after close would pass null to
     * the operations.
     */
    public void close() {
        form.reset();
        saveHandler = null;
        managementService = null;
        domainName = null;
        existingPartners = null;
        partner = null;
    }

    void save(String name, String company, String email) {
        TradingPartner newPartner = buildPartner(name, company, email);
        if (newPartner != null) {
            storeOperation.execute(this, managementService, domainName, newPartner);
        }
    }

    void test(String name, String company, String email) {
        TradingPartner newPartner = buildPartner(name, company, email);
        if (newPartner != null) {
            tester.test(this, managementService, newPartner);
        }
    }

    public void onSuccess(TradingPartnerTester source, TradingPartner testedPartner) {
        messages.showTestResult();
    }

    public void onFailure(TradingPartnerTester source) {
    }

    /**
     * The handler is read before close, because close sets saveHandler to null.
     */
    public void onSucceeded(StoreTradingPartnerOperation source, TradingPartner storedPartner) {
        PartnerSaveHandler handler = saveHandler;
        close();
        handler.confirm(this, storedPartner);
    }

    public void onFinished(StoreTradingPartnerOperation source) {
    }

    /**
     * Checks run in order and stop at the first failure, each with its own message. First comes an
     * empty name, then a duplicate name, then a missing host or port. The name is compared
     * exactly, with case, so "Acme" and "acme" both pass.
     */
    private TradingPartner buildPartner(String name, String company, String email) {
        if (name.isEmpty()) {
            messages.showEmptyName();
            return null;
        }
        if (partner == null) {
            for (TradingPartner existing : existingPartners) {
                if (existing.getName().equals(name)) {
                    messages.showDuplicateName(name);
                    return null;
                }
            }
        }
        int port;
        try {
            // A port that does not parse becomes -1, so it fails the check below with the
            // missing-host message. For example, "80a" gives -1. A negative entry also fails,
            // while 0 passes.
            port = form.getPort();
        } catch (NumberFormatException e) {
            port = -1;
        }
        if (form.getHostName().isEmpty() || port < 0) {
            messages.showMissingHost();
            return null;
        }
        // The new partner takes the form name as its protocol, and the last three values are fixed
        // as 0, null and null.
        return new TradingPartner(name, company, email, form.getUrl(), form.getName(), form.getHostName(), port,
                form.getUsername(), form.getPassword(), 0, null, null);
    }
}
