/*
 * Check whose result is the owning dialog context's valid field, read again on each evaluate call.
 */
package com.elrorio.inet.mft.subsystems.gui.vfs;

import com.elrorio.util.gui.tools.Check;

class DialogContextCheck implements Check {
    final VfsDialogContext owner;

    DialogContextCheck(VfsDialogContext owner) {
        this.owner = owner;
    }

    public boolean evaluate() {
        return owner.valid;
    }
}
