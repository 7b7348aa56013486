/*
 * Gives static access to localized texts, each looked up by key in a single resource bundle that
 * is loaded once per class.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.tradingpartners;

import com.elrorio.util.LocalizedStrings;

/**
 * The texts of the trading partners screen.
 */
public class TradingPartnersView {

    private static final LocalizedStrings strings = new LocalizedStrings("com.elrorio.inet.mft.subsystems.gui.resources.Strings");

    public static String getString(String key) {
        return strings.getString2(key);
    }
}
