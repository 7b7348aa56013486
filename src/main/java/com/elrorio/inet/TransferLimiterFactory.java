/*
 * Builds a TransferLimiter for a bit rate, with a separate method for compressed transfers.
 */
package com.elrorio.inet;

import com.elrorio.util.BitRate;

public interface TransferLimiterFactory {

    TransferLimiter create(BitRate rate);

    TransferLimiter createCompressed(BitRate rate);
}
