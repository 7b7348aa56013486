/*
 * Checked exception; its package-private constructor takes an AccessTag, so only this package
 * creates it.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.serversettings.web;

public class HttpAddressMissingException extends Exception {

    HttpAddressMissingException(AccessTag marker) {
    }
}
