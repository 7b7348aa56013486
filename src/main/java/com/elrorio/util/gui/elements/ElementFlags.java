package com.elrorio.util.gui.elements;

public final class ElementFlags {

    public static boolean active;

    private ElementFlags() {}
}
