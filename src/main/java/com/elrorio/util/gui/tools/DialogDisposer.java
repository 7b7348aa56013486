/*
 * A Runnable that, when run, calls hideDialog on the ProgressDialogTask that owns it.
 */
package com.elrorio.util.gui.tools;

class DialogDisposer implements Runnable {
    final ProgressDialogTask owner;

    DialogDisposer(ProgressDialogTask owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.hideDialog();
    }
}
