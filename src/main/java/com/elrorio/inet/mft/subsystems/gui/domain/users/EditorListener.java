/*
 * Callbacks reporting a refresh or a cancellation, each with its LocaleContext.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.users;

public interface EditorListener {

    void onRefresh(LocaleContext context);

    void onCancelled(LocaleContext context);
}
