/*
 * Checked exception with no state, thrown when the virtual directory field is empty.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.dropzones;

class EmptyVirtualDirectoryException extends Exception {
}
