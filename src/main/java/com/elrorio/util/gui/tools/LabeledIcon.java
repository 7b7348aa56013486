/*
 * Pairs a display name with an Icon, both supplied through getters.
 */
package com.elrorio.util.gui.tools;

import javax.swing.Icon;

public interface LabeledIcon {
    String getName();

    Icon getIcon();
}
