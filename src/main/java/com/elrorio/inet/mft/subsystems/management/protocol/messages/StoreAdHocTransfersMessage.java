/*
 * A request carrying a domain name and a list of ad hoc transfer advices; executing it passes the
 * same list object to the service's storeAdHocTransfers and answers with an OkMessage unless a
 * ManagerException is thrown.
 */
package com.elrorio.inet.mft.subsystems.management.protocol.messages;

import com.elrorio.inet.mft.AdHocTransferAdvice;
import com.elrorio.inet.mft.subsystems.management.ManagementService;

import java.util.List;

public class StoreAdHocTransfersMessage extends Message implements Request {

    private final String domain;
    private final List<AdHocTransferAdvice> list;

    public StoreAdHocTransfersMessage(String domain, List<AdHocTransferAdvice> list) {
        this.domain = domain;
        this.list = list;
    }

    @Override
    public Message execute(ManagementService service) throws ManagementService.ManagerException {
        service.storeAdHocTransfers(domain, list);
        return new OkMessage();
    }
}
