/*
 * Empty marker interface with no methods; implementing it adds no behaviour.
 */
package com.elrorio.inet.mft;

public interface ServiceHandler {
}
