package com.elrorio.inet.mft.subsystems.gui.domain.drectorymonitors;

import com.elrorio.util.LocalizedStrings;

/**
 * The Manager's strings, for the directory monitor screens.
 */
class DirectoryMonitorResources {
    private static final LocalizedStrings strings = new LocalizedStrings("com.elrorio.inet.mft.subsystems.gui.resources.Strings");

    static String getString(String key) {
        return strings.getString(key);
    }
}
