/*
 * Binds an As2DocumentListener form to the shared partner connection behaviour inherited from
 * PartnerConnectionController. The static create builds the messages, connection tester and store
 * operation over one parent component. The public constructor instead takes those parts
 * ready-made, and all behaviour sits in the superclass.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.tradingpartners.as2;

import com.elrorio.inet.mft.subsystems.gui.domain.tradingpartners.PartnerConnectionController;
import com.elrorio.inet.mft.subsystems.gui.domain.tradingpartners.PartnerFormListener;
import com.elrorio.inet.mft.subsystems.gui.domain.tradingpartners.aftp.PartnerMessages;
import com.elrorio.inet.mft.subsystems.gui.operation.StoreTradingPartnerOperation;
import com.elrorio.inet.mft.subsystems.gui.operation.TradingPartnerTester;
import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

import java.awt.Component;

public class As2PartnerController extends PartnerConnectionController {

    /**
     * All three collaborators are created over the same parent as the messages, so their dialogs
     * share an owner.
     */
    public static As2PartnerController create(Component parent, ClipboardContextMenu clipboard, PartnerFormListener partnerListener, As2DocumentListener form) {
        return new As2PartnerController(form, partnerListener, new PartnerMessages(parent), TradingPartnerTester.create(parent),
                StoreTradingPartnerOperation.create(parent));
    }

    public As2PartnerController(As2DocumentListener form, PartnerFormListener partnerListener, PartnerMessages messages,
              TradingPartnerTester tester, StoreTradingPartnerOperation storeOperation) {
        super(form, partnerListener, messages, tester, storeOperation);
    }
}
