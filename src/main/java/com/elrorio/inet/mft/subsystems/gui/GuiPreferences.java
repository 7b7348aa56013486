/*
 * Immutable holder for the connection state, skin and locale given at construction.
 */
package com.elrorio.inet.mft.subsystems.gui;

import com.elrorio.util.gui.NamedValue;

import java.util.Locale;

public class GuiPreferences {

    private final ConnectionState connection;
    private final NamedValue skin;
    private final Locale locale;

    public GuiPreferences(ConnectionState connection, NamedValue skin, Locale locale) {
        this.connection = connection;
        this.skin = skin;
        this.locale = locale;
    }
}
