/*
 * Callback that ends a language editing session: completed with the language collection, or
 * cancelled.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.services;

import com.elrorio.util.TaggedProperties;

import java.util.Collection;

public interface LocaleCallback {

    void completed(LocalePresenter presenter, Collection<TaggedProperties> languages);

    void cancelled(LocalePresenter presenter);
}
