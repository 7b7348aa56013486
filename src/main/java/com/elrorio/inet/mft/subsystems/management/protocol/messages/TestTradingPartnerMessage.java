/*
 * A request carrying one trading partner; executing it passes it to the service's
 * testTradingPartner and answers with an OkMessage, unless that call throws a ManagerException,
 * which reaches the caller.
 */
package com.elrorio.inet.mft.subsystems.management.protocol.messages;

import com.elrorio.inet.mft.TradingPartner;
import com.elrorio.inet.mft.subsystems.management.ManagementService;

public class TestTradingPartnerMessage extends Message implements Request {

    private final TradingPartner partner;

    public TestTradingPartnerMessage(TradingPartner partner) {
        this.partner = partner;
    }

    @Override
    public Message execute(ManagementService service) throws ManagementService.ManagerException {
        service.testTradingPartner(partner);
        return new OkMessage();
    }
}
