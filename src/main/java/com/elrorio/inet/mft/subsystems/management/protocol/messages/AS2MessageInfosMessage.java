/*
 * Reply holding a list of AS2 message infos; GetAs2MessageInfosMessage builds it from the
 * service's getAs2MessageInfos result for one domain.
 */
package com.elrorio.inet.mft.subsystems.management.protocol.messages;

import com.elrorio.inet.mft.subsystems.as2.AS2MessageInfo;

import java.util.List;

public class AS2MessageInfosMessage extends Message {

    private final List<AS2MessageInfo> infos;

    public AS2MessageInfosMessage(List<AS2MessageInfo> infos) {
        this.infos = infos;
    }

    public List<AS2MessageInfo> getInfos() {
        return infos;
    }
}
