/*
 * Package-private interface that declares no methods for implementers to supply.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

interface OperationMarker {

}
