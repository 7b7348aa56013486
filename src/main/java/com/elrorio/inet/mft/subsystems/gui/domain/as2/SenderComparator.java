/*
 * Orders message infos by sender in reverse natural order, since it compares right to left, so "b"
 * sorts before "a".
 */
package com.elrorio.inet.mft.subsystems.gui.domain.as2;

import com.elrorio.inet.mft.subsystems.as2.AS2MessageInfo;

import java.util.Comparator;

class SenderComparator implements Comparator<AS2MessageInfo> {
    public int compare(AS2MessageInfo lhsMessage, AS2MessageInfo rhsMessage) {
        return rhsMessage.getSender().compareTo(lhsMessage.getSender());
    }
}
