/*
 * Checked exception with no message or cause, constructible only within this package.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

public class EmptyNameException extends Exception {

    EmptyNameException(AliasCheckAccess access) {
    }
}
