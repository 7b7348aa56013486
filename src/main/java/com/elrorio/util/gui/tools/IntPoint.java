/*
 * Immutable pair of integer x and y coordinates held in public final fields.
 */
package com.elrorio.util.gui.tools;

public class IntPoint {

    public final int x;
    public final int y;

    public IntPoint(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
