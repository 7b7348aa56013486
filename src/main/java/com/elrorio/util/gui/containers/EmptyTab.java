/*
 * Placeholder Tab: empty title and tooltip, no icons, and a new empty JPanel built on every
 * getComponent call.
 */
package com.elrorio.util.gui.containers;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPanel;

class EmptyTab implements Tab {

    public String getTitle() {
        return "";
    }

    public String getTooltip() {
        return "";
    }

    public Icon getIcon() {
        return null;
    }

    public Icon getSelectedIcon() {
        return null;
    }

    public JComponent getComponent() {
        return new JPanel();
    }
}
