/*
 * An IconStyle that returns no icon for any column.
 */
package com.elrorio.util.gui.tools;

import javax.swing.Icon;

class AltIconStyle implements IconStyle {

    public Icon iconFor(int col) {
        return null;
    }
}
