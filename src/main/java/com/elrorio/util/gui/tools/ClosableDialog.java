/*
 * Wraps a window, adding a window listener built around this object; close hides and disposes it
 * later, on the Swing event thread.
 */
package com.elrorio.util.gui.tools;

import com.elrorio.util.Assert;

import java.awt.Window;

import javax.swing.SwingUtilities;

public class ClosableDialog {
    final Window window;

    public ClosableDialog(Window window) {
        Assert.notNull(window);
        this.window = window;
        this.window.addWindowListener(new DisposeOnCloseListener(this));
    }

    public void close() {
        SwingUtilities.invokeLater(new HideAndDisposeTask(this));
    }
}
