/*
 * Carries a Locale through the Tally dispatch. build hands this object to each listener, cast to
 * ColumnFilterable, through setFilterState, and then calls ensureHandled. setLocale rejects a null
 * locale, stores it and marks the property handled.
 */
package com.elrorio.util.gui.tools;

import com.elrorio.util.Assert;
import com.elrorio.util.EventBus;
import com.elrorio.util.Listener;
import com.elrorio.util.Tally;

import java.util.Locale;

public class LocaleProperty extends Tally {
    private Locale locale;

    public LocaleProperty(EventBus owner) {
        super(owner);
    }

    public Locale getLocale() {
        return locale;
    }

    public void setLocale(Locale locale) {
        Assert.notNull(locale);
        this.locale = locale;
        setHandled();
    }

    public LocaleProperty build() {
        dispatch();
        ensureHandled();

        return this;
    }

    @Override
    protected void accept(Listener listener) {
        ((ColumnFilterable)listener).setFilterState(this);
    }
}
