/*
 * Runnable that hides the ClosableDialog's window field and then disposes it.
 */
package com.elrorio.util.gui.tools;

class HideAndDisposeTask implements Runnable {
    final ClosableDialog closable;

    HideAndDisposeTask(ClosableDialog closable) {
        this.closable = closable;
    }

    public void run() {
        this.closable.window.setVisible(false);
        this.closable.window.dispose();
    }
}
