/*
 * Runs one edit session over a shared PartnerEditContext and a set of protocol editors. view wires
 * seven editors, one per protocol form, into the context's container; open then clears the
 * context, opens every editor with the partner list and the selected partner, copies that
 * partner's name, company and email into the context and shows it. The session ends along one of
 * two paths: the context calls onPartnerSelected, reported as onCompleted, or an editor calls
 * confirm, reported as onPartnerSelected with its partner. Both paths hide the context and close
 * every editor before the callback runs.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.tradingpartners;

import com.elrorio.inet.mft.TradingPartner;
import com.elrorio.inet.mft.subsystems.gui.AccountContext;
import com.elrorio.inet.mft.subsystems.gui.domain.tradingpartners.aftp.AftpFormDocumentListener;
import com.elrorio.inet.mft.subsystems.gui.domain.tradingpartners.aftp.AftpPartnerController;
import com.elrorio.inet.mft.subsystems.gui.domain.tradingpartners.as2.As2DocumentListener;
import com.elrorio.inet.mft.subsystems.gui.domain.tradingpartners.as2.As2PartnerController;
import com.elrorio.inet.mft.subsystems.gui.domain.tradingpartners.ftp.FtpConnPanelController;
import com.elrorio.inet.mft.subsystems.gui.domain.tradingpartners.ftp.FtpFormDocumentListener;
import com.elrorio.inet.mft.subsystems.gui.domain.tradingpartners.ftp.FtpOptionsDocumentListener;
import com.elrorio.inet.mft.subsystems.gui.domain.tradingpartners.ftp.FtpOptionsPanelController;
import com.elrorio.inet.mft.subsystems.gui.domain.tradingpartners.ftp.FtpTransferDocumentListener;
import com.elrorio.inet.mft.subsystems.gui.domain.tradingpartners.ftp.FtpTransferPanelController;
import com.elrorio.inet.mft.subsystems.gui.domain.tradingpartners.sftp.SftpFormDocumentListener;
import com.elrorio.inet.mft.subsystems.gui.domain.tradingpartners.sftp.SftpPartnerController;
import com.elrorio.inet.mft.subsystems.gui.domain.tradingpartners.webdav.WebDavFormDocumentListener;
import com.elrorio.inet.mft.subsystems.gui.domain.tradingpartners.webdav.WebDavPartnerController;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.util.Checks;
import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

import java.awt.Component;
import java.util.Collection;

public class PartnerEditPanel implements PartnerSelectionListener, PartnerSaveHandler {

    /**
     * Shared view state; every editor built by view receives this context's container.
     */
    private final PartnerEditContext context;
    /**
     * Opened in array order by loadPartners and closed in the same order by reset.
     */
    private final PartnerEditor[] handlers;

    /**
     * Set by open and never cleared; both finishing paths dereference it, so open must run before
     * the context or an editor calls back.
     */
    private PartnerEditCallback listener;

    /**
     * Each document listener is built with the clipboard menu, handed to its controller and then
     * registered with the context, so controller and context share one listener; the FTP
     * connection controller is the only one created without the clipboard.
     */
    public static PartnerEditPanel view(Component parent, ClipboardContextMenu clipboard) {
        PartnerEditContext context = new PartnerEditContext(parent, clipboard);

        AftpFormDocumentListener aftpFormDocumentListener = new AftpFormDocumentListener(clipboard);
        PartnerEditor aftpController = AftpPartnerController.create(context.getContainer(), clipboard, context, aftpFormDocumentListener);
        context.register(aftpFormDocumentListener);

        As2DocumentListener as2DocumentListener = new As2DocumentListener(clipboard);
        PartnerEditor as2Controller =  As2PartnerController.create(context.getContainer(), clipboard, context, as2DocumentListener);
        context.register(as2DocumentListener);

        FtpFormDocumentListener ftpFormDocumentListener = new FtpFormDocumentListener(clipboard);
        PartnerEditor ftpConnPanelController =  FtpConnPanelController.create(context.getContainer(), context, ftpFormDocumentListener);
        context.register(ftpFormDocumentListener);

        FtpOptionsDocumentListener ftpOptionsDocumentListener = new FtpOptionsDocumentListener(clipboard);
        PartnerEditor ftpOptionsPanelController =  FtpOptionsPanelController.create(context.getContainer(), clipboard, context, ftpOptionsDocumentListener);
        context.register(ftpOptionsDocumentListener);

        FtpTransferDocumentListener ftpTransferDocumentListener = new FtpTransferDocumentListener(clipboard);
        PartnerEditor ftpTransferPanelController =  FtpTransferPanelController.create(context.getContainer(), clipboard, context, ftpTransferDocumentListener);
        context.register(ftpTransferDocumentListener);

        SftpFormDocumentListener sftpFormDocumentListener = new SftpFormDocumentListener(clipboard);
        PartnerEditor sftpController =  SftpPartnerController.create(context.getContainer(), clipboard, context, sftpFormDocumentListener);
        context.register(sftpFormDocumentListener);

        WebDavFormDocumentListener webDavFormDocumentListener = new WebDavFormDocumentListener(clipboard);
        PartnerEditor webDavController = WebDavPartnerController.create(context.getContainer(), clipboard, context, webDavFormDocumentListener);
        context.register(webDavFormDocumentListener);

        // The argument order here fixes the order in which editors are opened and closed.
        return new PartnerEditPanel(context, aftpController, as2Controller, ftpConnPanelController, ftpOptionsPanelController, ftpTransferPanelController, sftpController, webDavController);
    }

    /**
     * Any number of handlers is accepted, including none, in which case open only fills the shared
     * name, company and email fields; the array is kept as given, not copied.
     */
    public PartnerEditPanel(PartnerEditContext context, PartnerEditor... handlers) {
        Checks.checkNotNull(context);
        this.context = context;
        Checks.checkNotNull(handlers);
        this.handlers = handlers;
    }

    /**
     * selected must be non-null: its name, company and email are read only after every editor has
     * been opened with it. Showing comes last and passes this as the selection listener the
     * context calls back.
     */
    public void open(PartnerEditCallback listener, ManagementService managementService, AccountContext accountContext, String defaultProtocol, Collection<TradingPartner> partners, TradingPartner selected) {
        Checks.checkNotNull(listener);
        this.listener = listener;

        context.clear();
        loadPartners(managementService, accountContext, defaultProtocol, partners, selected);
        context.setName(selected.getName());
        context.setCompany(selected.getCompany());
        context.setEmail(selected.getEmail());
        context.show(this);
    }

    /**
     * The context argument is ignored in favour of the stored one, and the listener hears
     * onCompleted without any partner.
     */
    @Override
    public void onPartnerSelected(PartnerEditContext context) {
        this.context.hide();
        refresh();
        listener.onCompleted(this);
    }

    /**
     * Called by an editor through the save handler passed in loadPartners; the confirming editor
     * is ignored and only the partner reaches the listener.
     */
    @Override
    public void confirm(PartnerEditor panel, TradingPartner partner) {
        context.hide();
        refresh();
        listener.onPartnerSelected(this, partner);
    }

    /**
     * Both finishing paths call this before notifying the listener, so a listener that reopens the
     * panel from inside its callback is not wiped afterwards.
     */
    public void refresh() {
        context.clear();
        reset();
    }

    /**
     * Passing this as the save handler is what lets any editor end the session through confirm.
     */
    private void loadPartners(ManagementService service, AccountContext accountContext, String defaultProtocol, Collection<TradingPartner> partners, TradingPartner selected) {
        for (PartnerEditor handler : handlers) {
            handler.open(this, service, accountContext, defaultProtocol, partners, selected);
        }
    }

    private void reset() {
        for (PartnerEditor handler : handlers) {
            handler.close();
        }
    }
}
