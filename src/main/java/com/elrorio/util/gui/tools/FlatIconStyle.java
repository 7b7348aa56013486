package com.elrorio.util.gui.tools;

import javax.swing.Icon;

class FlatIconStyle implements IconStyle {

    public Icon iconFor(int col) {
        return null;
    }
}
