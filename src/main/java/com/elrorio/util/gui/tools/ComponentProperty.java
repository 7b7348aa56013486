/*
 * Carries a Component through the Tally dispatch. build passes this object through dispatch to the
 * owner's listeners, and accept casts each one to ColumnSortable and calls setSortState with it.
 * build then calls ensureHandled. setComponent stores the component and calls setHandled.
 */
package com.elrorio.util.gui.tools;

import com.elrorio.util.EventBus;
import com.elrorio.util.Listener;
import com.elrorio.util.Tally;

import java.awt.Component;

public class ComponentProperty extends Tally {
    private Component component;

    public ComponentProperty(EventBus owner) {
        super(owner);
    }

    public Component getComponent() {
        return component;
    }

    public void setComponent(Component component) {
        this.component = component;
        setHandled();
    }

    public ComponentProperty build() {
        dispatch();
        ensureHandled();

        return this;
    }

    @Override
    protected void accept(Listener listener) {
        ((ColumnSortable) listener).setSortState(this);
    }
}
