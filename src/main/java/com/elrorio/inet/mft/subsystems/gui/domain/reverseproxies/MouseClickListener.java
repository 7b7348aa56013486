/*
 * Passes each mouse click, together with its event, to the resource list panel, which decides what
 * the click means.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class MouseClickListener extends MouseAdapter {

    final ResourceListPanel outer;

    MouseClickListener(ResourceListPanel panel) {
        outer = panel;
    }

    @Override
    public void mouseClicked(MouseEvent event) {
        outer.onMouseClicked(event);
    }
}
