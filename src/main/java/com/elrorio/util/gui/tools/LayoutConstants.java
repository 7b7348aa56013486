/*
 * Holds gap sizes as constants, and its private constructor blocks instantiation; GAP_LARGE and
 * GAP_MEDIUM are both 12.
 */
package com.elrorio.util.gui.tools;

public final class LayoutConstants {

    public static final int GAP_LARGE = 12;
    public static final int GAP_SMALL = 5;
    public static final int GAP_MEDIUM = 12;
    public static final int GAP_XL = 17;

    private LayoutConstants() {}
}
