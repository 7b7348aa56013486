/*
 * Looks up text by key in one string bundle, which the static field shares with every caller in
 * this package.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.serversettings.failover;

import com.elrorio.util.LocalizedStrings;

public class FailoverMessages {

    private static final LocalizedStrings messages = new LocalizedStrings("com.elrorio.inet.mft.subsystems.gui.resources.Strings");

    static String getString(String key) {
        return messages.getString(key);
    }
}
