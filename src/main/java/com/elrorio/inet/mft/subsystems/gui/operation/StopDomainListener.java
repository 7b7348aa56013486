/*
 * Declares no methods; it only inherits those of DomainStatisticsListener.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

public interface StopDomainListener extends DomainStatisticsListener {
}
