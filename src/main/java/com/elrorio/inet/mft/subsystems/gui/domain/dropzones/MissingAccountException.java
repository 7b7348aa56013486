/*
 * Checked exception with no state, thrown when the edit dialog has no account selected.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.dropzones;

class MissingAccountException extends Exception {
}
