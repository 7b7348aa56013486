/*
 * Checked exception type with no fields or constructors beyond the default.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.users;

class UserException extends Exception {
}
