/*
 * Describes a tab: title, tooltip, normal and selected icons, and its content component.
 */
package com.elrorio.util.gui.containers;

import javax.swing.Icon;
import javax.swing.JComponent;

public interface Tab {

    String getTitle();
    String getTooltip();
    Icon getIcon();
    Icon getSelectedIcon();

    JComponent getComponent();
}
