/*
 * Class with no members, passed to TradingPartnerService's constructor.
 */
package com.elrorio.inet.mft.subsystems.as2;

public class As2Registry {
}
