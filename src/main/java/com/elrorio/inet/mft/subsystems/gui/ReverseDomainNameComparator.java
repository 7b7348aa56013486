/*
 * Sorts domain statistics by domain name in descending order by swapping the compareTo operands.
 */
package com.elrorio.inet.mft.subsystems.gui;

import com.elrorio.inet.mft.DomainStatistics;

import java.util.Comparator;

class ReverseDomainNameComparator implements Comparator<DomainStatistics> {

    public int compare(DomainStatistics o1, DomainStatistics o2) {
        return o2.getDomainName().compareTo(o1.getDomainName());
    }

}
