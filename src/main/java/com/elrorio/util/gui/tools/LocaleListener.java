/*
 * Callback interface with a reset hook and a notification that carries the new Locale.
 */
package com.elrorio.util.gui.tools;

import java.util.Locale;

public interface LocaleListener {

    void reset();

    void localeChanged(Locale locale);

}
