/*
 * Paints a bevelled triangle inside a square icon whose edge is the given size. Its colours come
 * from the host component's background, or gray when there is no component. paintIcon works out
 * the triangle's half-width and moves the Graphics origin. It then draws the shadow edge, the
 * highlight edge and the base in that order, and moves the origin back.
 */
package com.elrorio.util.gui.tools;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

class BevelArrowIcon implements Icon {
    private final boolean pointingUp;
    private final int size;

    public BevelArrowIcon(boolean pointingUp, int size) {
        this.pointingUp = pointingUp;
        this.size = size;
    }

    public void paintIcon(Component component, Graphics graphics, int x, int y) {
        Color color = component == null ? Color.GRAY : component.getBackground();
        // Math.pow(0.8, 0) is 1, so dx is size / 2 with integer division: size 12 gives 6, and
        // size 13 also gives 6.
        int dx = (int) (this.size / 2 * Math.pow(0.8D, 0.0D));
        int dy = this.pointingUp ? dx : -dx;
        // The vertical anchor is 5/6 of the size down, lifted by dy when pointing up; size 12
        // pointing up gives y + 10 - 6 = y + 4.
        y = y + 5 * this.size / 6 + (this.pointingUp ? -dy : 0);
        int shift = this.pointingUp ? 1 : -1;
        graphics.translate(x, y);
        this.drawShadow(graphics, color, dx, dy, shift);
        this.drawHighlight(graphics, color, dx, dy, shift);
        this.drawBase(graphics, color, dx);
        graphics.setColor(color);
        // Undoing the translate restores the caller's origin; without it, later painting on the
        // same Graphics would be offset.
        graphics.translate(-x, -y);
    }

    public int getIconWidth() {
        return this.size;
    }

    public int getIconHeight() {
        return this.size;
    }

    private void drawBase(Graphics graphics, Color color, int dx) {
        if (this.pointingUp) {
            graphics.setColor(color.darker().darker());
        } else {
            graphics.setColor(color.brighter().brighter());
        }

        // The base runs from (dx, 0) to (0, 0) and is drawn last, so it covers the ends of both
        // slanted edges, which meet the base at those points.
        graphics.drawLine(dx, 0, 0, 0);
    }

    private void drawHighlight(Graphics graphics, Color color, int dx, int dy, int shift) {
        graphics.setColor(color.brighter());
        // This edge runs from the apex (dx/2, dy) to (dx, 0) and is repeated one pixel over by
        // shift, which has dy's sign, making it two pixels thick.
        graphics.drawLine(dx / 2, dy, dx, 0);
        graphics.drawLine(dx / 2, dy + shift, dx, shift);
    }

    private void drawShadow(Graphics graphics, Color color, int dx, int dy, int shift) {
        graphics.setColor(color.darker());
        graphics.drawLine(dx / 2, dy, 0, 0);
        graphics.drawLine(dx / 2, dy + shift, 0, shift);
    }
}
