/*
 * Maps each web client interface choice to a display name, a code and an optional default code,
 * and back again.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.serversettings.web;

/**
 * The web client's user interfaces: HTML, applet, or the user's choice of the two with a first one.
 */
public enum NamedEntry {

    HTML("HTML", 1, null),
    APPLET("Applet", 2, null),
    CHOICE("HTML or applet", 3, null),
    CHOICE_HTML("HTML or applet, HTML first", 3, 1),
    CHOICE_APPLET("HTML or applet, applet first", 3, 2);

    final String name;
    final int code;
    final Integer defaultCode;

    NamedEntry(String name, int code, Integer defaultCode) {
        this.name = name;
        this.code = code;
        this.defaultCode = defaultCode;
    }

    static NamedEntry typeFor(int code, Integer defaultCode) {
        for (NamedEntry entry : values()) {
            // Both codes must match, with null matching only null. typeFor(3, 1) gives
            // CHOICE_HTML, while typeFor(3, 7) or typeFor(1, 2) match nothing and fall back to
            // CHOICE.
            if (entry.code == code && (entry.defaultCode == null ? defaultCode == null : entry.defaultCode.equals(defaultCode))) {
                return entry;
            }
        }
        return CHOICE;
    }

    @Override
    public String toString() {
        return name;
    }
}
