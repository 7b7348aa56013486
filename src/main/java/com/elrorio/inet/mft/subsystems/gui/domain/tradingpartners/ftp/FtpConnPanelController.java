/*
 * Binds an FtpFormDocumentListener form to the shared partner connection behaviour of
 * PartnerConnectionController. create builds the messages, tester and store operation over one
 * parent component. The constructor takes those parts ready-made, and the superclass does all the
 * work.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.tradingpartners.ftp;

import com.elrorio.inet.mft.subsystems.gui.domain.tradingpartners.PartnerConnectionController;
import com.elrorio.inet.mft.subsystems.gui.domain.tradingpartners.PartnerFormListener;
import com.elrorio.inet.mft.subsystems.gui.domain.tradingpartners.aftp.PartnerMessages;
import com.elrorio.inet.mft.subsystems.gui.operation.StoreTradingPartnerOperation;
import com.elrorio.inet.mft.subsystems.gui.operation.TradingPartnerTester;

import java.awt.Component;

public class FtpConnPanelController extends PartnerConnectionController {

    /**
     * Unlike the other controllers' create methods, this one takes no clipboard menu.
     */
    public static FtpConnPanelController create(Component parent, PartnerFormListener partnerListener, FtpFormDocumentListener form) {
        return new FtpConnPanelController(form, partnerListener, new PartnerMessages(parent), TradingPartnerTester.create(parent),
                StoreTradingPartnerOperation.create(parent));
    }

    public FtpConnPanelController(FtpFormDocumentListener form, PartnerFormListener partnerListener, PartnerMessages messages,
              TradingPartnerTester tester, StoreTradingPartnerOperation storeOperation) {
        super(form, partnerListener, messages, tester, storeOperation);
    }
}
