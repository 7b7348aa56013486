/*
 * A checked exception whose package-private constructor takes an ExportCheckAccess argument.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

public class MissingPasswordException extends Exception {

    MissingPasswordException(ExportCheckAccess access) {
    }
}
