/*
 * Declares no methods; it only inherits those of PauseDomainListener.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

public interface DomainStatisticsListener2 extends PauseDomainListener {
}
