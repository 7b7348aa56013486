/*
 * Declares no methods; it only inherits those of VariableCallback.
 */
package com.elrorio.inet.mft.subsystems.gui.variable;

public interface VariableSelectionListener extends VariableCallback {
}
