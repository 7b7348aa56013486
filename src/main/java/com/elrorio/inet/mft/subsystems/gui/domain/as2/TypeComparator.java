/*
 * Orders message infos by type in the reverse of the type values' own compareTo order, since it
 * compares right to left.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.as2;

import com.elrorio.inet.mft.subsystems.as2.AS2MessageInfo;

import java.util.Comparator;

class TypeComparator implements Comparator<AS2MessageInfo> {
    public int compare(AS2MessageInfo lhsMessage, AS2MessageInfo rhsMessage) {
        return rhsMessage.getType().compareTo(lhsMessage.getType());
    }
}
