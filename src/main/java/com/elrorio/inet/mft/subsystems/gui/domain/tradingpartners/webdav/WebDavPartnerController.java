/*
 * Binds a WebDavFormDocumentListener form to the shared partner connection behaviour of
 * PartnerConnectionController. The static create builds the messages, connection tester and store
 * operation over one parent component. The public constructor takes those parts ready-made, and
 * the superclass holds all the behaviour.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.tradingpartners.webdav;

import com.elrorio.inet.mft.subsystems.gui.domain.tradingpartners.PartnerConnectionController;
import com.elrorio.inet.mft.subsystems.gui.domain.tradingpartners.PartnerFormListener;
import com.elrorio.inet.mft.subsystems.gui.domain.tradingpartners.aftp.PartnerMessages;
import com.elrorio.inet.mft.subsystems.gui.operation.StoreTradingPartnerOperation;
import com.elrorio.inet.mft.subsystems.gui.operation.TradingPartnerTester;
import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

import java.awt.Component;

public class WebDavPartnerController extends PartnerConnectionController {

    /**
     * The clipboard argument is accepted but not passed to the constructor.
     */
    public static WebDavPartnerController create(Component parent, ClipboardContextMenu clipboard, PartnerFormListener partnerListener, WebDavFormDocumentListener form) {
        return new WebDavPartnerController(form, partnerListener, new PartnerMessages(parent), TradingPartnerTester.create(parent),
                StoreTradingPartnerOperation.create(parent));
    }

    public WebDavPartnerController(WebDavFormDocumentListener form, PartnerFormListener partnerListener, PartnerMessages messages,
              TradingPartnerTester tester, StoreTradingPartnerOperation storeOperation) {
        super(form, partnerListener, messages, tester, storeOperation);
    }
}
