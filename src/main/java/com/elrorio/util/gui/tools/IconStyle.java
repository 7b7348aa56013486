/*
 * Maps a column index to its icon, and exposes three shared implementations as constants created
 * when the interface is initialized.
 */
package com.elrorio.util.gui.tools;

import javax.swing.Icon;

public interface IconStyle {
    public static final IconStyle DEFAULT_STYLE = new DefaultIconStyle();
    public static final IconStyle ALT_STYLE = new AltIconStyle();
    public static final IconStyle FLAT_STYLE = new FlatIconStyle();

    public Icon iconFor(int col);

}
