/*
 * Empty package-private interface that only tags the types implementing it.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.tradingpartners;

interface PartnerMarker {
}
