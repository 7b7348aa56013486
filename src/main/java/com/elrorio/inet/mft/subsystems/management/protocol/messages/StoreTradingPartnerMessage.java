/*
 * A request carrying a domain name and a trading partner; executing it passes both to the
 * service's storeTradingPartner and answers with an OkMessage, unless that call throws a
 * ManagerException, which then propagates to the caller.
 */
package com.elrorio.inet.mft.subsystems.management.protocol.messages;

import com.elrorio.inet.mft.TradingPartner;
import com.elrorio.inet.mft.subsystems.management.ManagementService;

public class StoreTradingPartnerMessage extends Message implements Request {

    private final String domain;
    private final TradingPartner partner;

    public StoreTradingPartnerMessage(String domain, TradingPartner partner) {
        this.domain = domain;
        this.partner = partner;
    }

    @Override
    public Message execute(ManagementService service) throws ManagementService.ManagerException {
        service.storeTradingPartner(domain, partner);
        return new OkMessage();
    }
}
