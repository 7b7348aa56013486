/*
 * Calls the owning ExpressionEditor's onDoubleClick for repeated mouse clicks.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.triggers.expression;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class DoubleClickAdapter extends MouseAdapter {
    final ExpressionEditor owner;

    DoubleClickAdapter(ExpressionEditor owner) {
        this.owner = owner;
    }

    public void mouseClicked(MouseEvent event) {
        // A triple click fires twice, on counts 2 and 3.
        if (event.getClickCount() >= 2) {
            owner.onDoubleClick();
        }
    }
}
