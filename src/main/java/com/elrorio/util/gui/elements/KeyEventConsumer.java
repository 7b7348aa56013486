/*
 * Key event dispatcher that consumes every key event and returns true, so KeyboardFocusManager
 * dispatches it no further; only a ConstructorToken holder can create one.
 */
package com.elrorio.util.gui.elements;

import java.awt.KeyEventDispatcher;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;

class KeyEventConsumer extends MouseAdapter implements KeyEventDispatcher {

    private KeyEventConsumer() {}

    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        keyEvent.consume();
        return true;
    }

    KeyEventConsumer(ConstructorToken token) {
        this();
    }
}
