/*
 * Runs each Runnable later on the Swing event dispatch thread; BackgroundExecutor uses it by
 * default.
 */
package com.elrorio.util.gui.background.swing;

import com.elrorio.util.gui.background.TaskExecutor;

import javax.swing.SwingUtilities;

public class SwingExecutor implements TaskExecutor {
    public void execute(Runnable runnable) {
        SwingUtilities.invokeLater(runnable);
    }
}
