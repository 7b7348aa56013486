/*
 * Checked exception with no state; the new-zone presenter throws it when the virtual directory is
 * empty.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.dropzones;

class MissingOwnerException extends Exception {
}
