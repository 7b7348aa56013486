/*
 * Glass pane showing a wait cursor. It sends mouse events to the consumer at all times and key
 * events only between activate and deactivate. activate and deactivate toggle the pane's
 * visibility along with the key event dispatcher.
 */
package com.elrorio.util.gui.elements;

import java.awt.Cursor;
import java.awt.KeyboardFocusManager;

import javax.swing.JComponent;

public class GlassPaneSwapper extends JComponent {

    private final KeyEventConsumer consumer;

    public static GlassPaneSwapper create() {
        return new GlassPaneSwapper(new KeyEventConsumer(new ConstructorToken()));
    }

    private GlassPaneSwapper(KeyEventConsumer consumer) {
        this.consumer = consumer;
        // Registering mouse listeners makes the visible pane receive mouse events in place of the
        // components beneath it.
        addMouseListener(consumer);
        addMouseMotionListener(consumer);
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    }

    public void activate() {
        // The key event dispatcher takes effect for every window until deactivate removes it.
        KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(consumer);
        setVisible(true);
    }

    public void deactivate() {
        setVisible(false);
        // Once removed, key events reach the normal components again.
        KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(consumer);
    }
}
