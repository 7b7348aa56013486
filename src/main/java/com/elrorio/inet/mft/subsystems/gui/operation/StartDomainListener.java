/*
 * Declares no methods; it only inherits those of DomainStatisticsListener3.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

public interface StartDomainListener extends DomainStatisticsListener3 {
}
