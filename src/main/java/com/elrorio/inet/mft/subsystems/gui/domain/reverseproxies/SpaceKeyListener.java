/*
 * Treats a typed space character as a select request on the resource list panel and ignores other
 * keys.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class SpaceKeyListener extends KeyAdapter {

    final ResourceListPanel outer;

    SpaceKeyListener(ResourceListPanel panel) {
        outer = panel;
    }

    @Override
    public void keyTyped(KeyEvent event) {
        // keyTyped events carry the character, so the check compares characters rather than key
        // codes.
        if (event.getKeyChar() == ' ') {
            outer.select();
        }
    }
}
