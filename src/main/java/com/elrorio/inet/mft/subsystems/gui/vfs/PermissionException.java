/*
 * Checked exception with no message or cause, so only its type carries meaning.
 */
package com.elrorio.inet.mft.subsystems.gui.vfs;

public class PermissionException extends Exception {
}
