/*
 * Error reporter for a given parent component, adding nothing of its own.
 */
package com.elrorio.inet.mft.subsystems.gui;

import java.awt.Component;

public class AuthenticationErrorReporter extends ErrorReporter {

    public AuthenticationErrorReporter(Component parent) {
        super(parent);
    }
}
