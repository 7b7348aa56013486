/*
 * Paints the same bevelled triangle as BevelArrowIcon, but the half-width is scaled by 0.8 raised
 * to the exponent. This lets an icon of one size show a smaller arrow. Colours come from the
 * component background, or gray when there is no component. The Graphics origin is moved for
 * drawing and moved back afterwards.
 */
package com.elrorio.util.gui.tools;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

public class ScaledBevelArrowIcon implements Icon {
    private final boolean pointingUp;
    private final int size;
    private final int exponent;

    public ScaledBevelArrowIcon(boolean pointingUp, int size, int exponent) {
        this.pointingUp = pointingUp;
        this.size = size;
        this.exponent = exponent;
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {
        Color color = c == null ? Color.GRAY : c.getBackground();

        // size / 2 is integer division done before scaling: size 20 with exponent 2 gives (int)(10
        // * 0.64) = 6, and a negative exponent enlarges the arrow.
        int dx = (int)(size / 2 * Math.pow(0.8, exponent));
        int dy = pointingUp ? dx : -dx;
        y = y + 5 * size / 6 + (pointingUp ? -dy : 0);
        // shift has dy's sign, so each slanted edge is thickened by one pixel in the direction of
        // the apex.
        int shift = pointingUp ? 1 : -1;
        g.translate(x, y);

        drawShadow(g, color, dx, dy, shift);
        drawHighlight(g, color, dx, dy, shift);
        drawBase(g, color, dx);

        g.setColor(color);
        g.translate(-x, -y);
    }

    public int getIconWidth() {
        return size;
    }

    public int getIconHeight() {
        return size;
    }

    private void drawBase(Graphics g, Color color, int dx) {
        // The base gets the strongest contrast: darker twice when pointing up, brighter twice when
        // pointing down.
        g.setColor(pointingUp ? color.darker().darker() : color.brighter().brighter());
        g.drawLine(dx, 0, 0, 0);
    }

    private void drawHighlight(Graphics g, Color color, int dx, int dy, int shift) {
        g.setColor(color.brighter());
        g.drawLine(dx / 2, dy, dx, 0);
        g.drawLine(dx / 2, dy + shift, dx, shift);
    }

    private void drawShadow(Graphics g, Color color, int dx, int dy, int shift) {
        g.setColor(color.darker());
        g.drawLine(dx / 2, dy, 0, 0);
        g.drawLine(dx / 2, dy + shift, 0, shift);
    }
}
