package com.elrorio.util.gui.containers;

import com.elrorio.util.Assert;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.swing.RepaintManager;

/**
 * Prints a component across as many pages as its height needs
 */
public class ComponentPrinter implements Printable {

    private final Component component;

    public static void printComponent(Component component) throws PrinterException {
        PrinterJob job = PrinterJob.getPrinterJob();
        job.setPrintable(new ComponentPrinter(component));
        if (job.printDialog()) {
            job.print();
        }
    }

    public ComponentPrinter(Component component) {
        Assert.notNull(component);
        this.component = component;
    }

    /**
     * Prints one page of the component, scaled down to the width of the page
     * @param g The Graphics object
     * @param pf The PageFormat object
     * @param pi The index of the page
     * @return Complies with the value returned by Printable.print()
     */
    public int print(Graphics g, PageFormat pf, int pi) {
        final double width = pf.getImageableWidth();
        final double height = pf.getImageableHeight();

        final int componentWidth = component.getWidth();
        // Only shrinks: a component narrower than the page prints at its natural size.
        double scaleFactor = width < componentWidth ? width / componentWidth : 1;
        // Example: a 1000x3000 component on a 500x700 page gives scale 0.5 and a scaled height of
        // 1500, so ceil(1500/700) = 3 pages.
        int totalPages = (int)Math.ceil(component.getHeight() * scaleFactor / height);

        if (pi >= totalPages) {
            return Printable.NO_SUCH_PAGE;
        }

        Graphics2D g2d = (Graphics2D) g;

        g2d.translate(pf.getImageableX(), pf.getImageableY());
        // Shifts up by the height of the earlier pages, so page pi's slice lands in the imageable
        // area.
        g2d.translate(0f, -pi * height);
        // Set before scaling, so it is in page units; it keeps content from neighbouring pages off
        // this page.
        g2d.setClip(0, (int)(pi * height), componentWidth, (int)Math.ceil(height));
        // Scale is applied last, so the translation and clip above stay in page units.
        g2d.scale(scaleFactor, scaleFactor);

        // Painting goes straight to the printer graphics rather than an offscreen buffer.
        // Buffering is always turned back on afterwards.
        disableDoubleBuffering();
        component.paint(g2d);
        enableDoubleBuffering();

        return Printable.PAGE_EXISTS;
    }

    private void disableDoubleBuffering() {
        RepaintManager repaintManager = RepaintManager.currentManager(component);
        repaintManager.setDoubleBufferingEnabled(false);
    }

    private void enableDoubleBuffering() {
        RepaintManager repaintManager = RepaintManager.currentManager(component);
        repaintManager.setDoubleBufferingEnabled(true);
    }
}
