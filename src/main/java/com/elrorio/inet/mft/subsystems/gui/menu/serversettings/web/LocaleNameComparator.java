/*
 * Orders locales by their display language in the default locale. It uses plain String compareTo,
 * so the order is case-sensitive and two locales of the same language compare equal.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.serversettings.web;

import java.util.Comparator;
import java.util.Locale;

public class LocaleNameComparator implements Comparator<Locale> {

    public int compare(Locale o1, Locale o2) {
        return o1.getDisplayLanguage().compareTo(o2.getDisplayLanguage());
    }
}
