/*
 * Tests the Swing error dialog end to end on a real display. The dialog is built and shown on the
 * event thread, then found among the open windows. Its components are located by a depth-first
 * search and its buttons are clicked through the event thread. Each call uses invokeAndWait so the
 * dialog has finished changing before the test thread checks it.
 */
package com.elrorio.util.gui.error.swing;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.Test;

import static org.junit.Assert.*;

/** Needs a display: run under xvfb-run. */
public class ErrorDialogTest {

    /**
     * Depth-first search returning the first match of the given type; a non-null text is compared
     * via AbstractButton, so callers pass text only when type is a button type.
     */
    private static <T extends Component> T find(Container root, Class<T> type, String text) {
        for (Component c : root.getComponents()) {
            if (type.isInstance(c) && (text == null || text.equals(((AbstractButton) c).getText()))) {
                return type.cast(c);
            }
            if (c instanceof Container) {
                T found = find((Container) c, type, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Returns the first visible JDialog among all open windows, or null if none is showing.
     */
    private static JDialog showing() {
        for (Window window : Window.getWindows()) {
            if (window instanceof JDialog && window.isShowing()) return (JDialog) window;
        }
        return null;
    }

    @Test
    public void showsTheMessageThenTheDetailsAndTellsTheListenerOnceWhenClosed() throws Exception {
        // A null owner gives a dialog with no parent window.
        final ErrorDialog dialog = new ErrorDialog(null);
        final List<ErrorDialog> closed = new ArrayList<ErrorDialog>();
        // invokeAndWait makes sure the window exists and is visible before showing() looks for it.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                dialog.setError(new IOException("disk full"));
                dialog.show(new ErrorDialogListener() {
                    public void onDialogEvent(ErrorDialog source) {
                        closed.add(source);
                        // The listener closes the dialog itself; the test counts its calls to
                        // prove it runs exactly once.
                        source.close();
                    }
                });
            }
        });
        final JDialog window = showing();
        assertNotNull(window);
        assertEquals("disk full", find(window, JLabel.class, null).getText());
        final JTextArea details = find(window, JTextArea.class, null);
        // The details area is already built but stays hidden until the Details button is pressed.
        assertFalse(details.isShowing());

        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                find(window, AbstractButton.class, "Details").doClick();
            }
        });
        assertTrue(details.isShowing());
        // The details hold the exception's class and message, as printed in a stack trace.
        assertTrue(details.getText().contains("java.io.IOException: disk full"));

        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                find(window, AbstractButton.class, "Close").doClick();
            }
        });
        // Once the Close click has been processed, the window is gone and the listener has run
        // exactly once, with this dialog as its source.
        assertFalse(window.isShowing());
        assertEquals(1, closed.size());
        assertSame(dialog, closed.get(0));
    }
}
