/*
 * Lets LocaleListener instances be registered for locale callbacks and removed again.
 */
package com.elrorio.util.gui.tools;

public interface LocaleListenerRegistry {

    void addListener(LocaleListener listener);

    void removeListener(LocaleListener listener);

}
