package com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies.aftp;

import com.elrorio.util.LocalizedStrings;

/**
 * The texts of the AFTP reverse proxy forms.
 */
class Messages {

    private final LocalizedStrings strings = new LocalizedStrings("com.elrorio.inet.mft.subsystems.gui.resources.Strings");

    String translate(String key) {
        return strings.getString2(key);
    }
}
