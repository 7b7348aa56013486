/*
 * Blocks a window during a task by swapping its root pane's glass pane for a GlassPaneSwapper
 * overlay, rather than opening a dialog. Every typed constructor funnels into the Component one,
 * which captures the glass pane current at construction. show installs and activates the overlay,
 * and hide restores the captured pane. Progress, message, indeterminate and reset calls have no
 * effect here.
 */
package com.elrorio.util.gui.background.swing;

import com.elrorio.util.Assert;
import com.elrorio.util.gui.background.Task;
import com.elrorio.util.gui.background.TaskView;
import com.elrorio.util.gui.elements.GlassPaneSwapper;

import java.awt.Component;

import javax.swing.JApplet;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JRootPane;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;

public class GlassPaneView implements TaskView {
    private final Component container;
    private final Component originalGlassPane;
    private final GlassPaneSwapper overlay;

    /**
     * Volatile because the worker thread polls it through isShowing while show and hide set it on
     * the executor's thread.
     */
    private volatile boolean showing;

    public GlassPaneView(JRootPane rootPane) {
        this((Component)rootPane);
    }

    public GlassPaneView(JFrame frame) {
        this((Component)frame);
    }

    public GlassPaneView(JDialog dialog) {
        this((Component)dialog);
    }

    public GlassPaneView(JWindow window) {
        this((Component)window);
    }

    public GlassPaneView(JApplet applet) {
        this((Component)applet);
    }

    public GlassPaneView(JInternalFrame frame) {
        this((Component)frame);
    }

    /**
     * The container must already be inside a root pane. getGlassPane uses the one
     * SwingUtilities.getRootPane finds, and a null result fails with a NullPointerException.
     */
    public GlassPaneView(Component container) {
        Assert.notNull(container);

        this.container = container;
        originalGlassPane = getGlassPane();
        overlay = GlassPaneSwapper.create();
    }

    /**
     * The overlay takes the original pane's bounds so it covers the same area. showing is set
     * last, after the swap and the repaint, so a waiting worker starts only once the overlay is in
     * place.
     */
    public void show(Task task) {
        overlay.setBounds(originalGlassPane.getBounds());
        setGlassPane(overlay);
        overlay.activate();

        container.repaint();

        showing = true;
    }

    /**
     * Restores the pane captured at construction.
     */
    public void hide() {
        overlay.deactivate();
        setGlassPane(originalGlassPane);
        container.repaint();

        showing = false;
    }

    public boolean isShowing() {
        return showing;
    }

    public void setProgress(int value) {

    }

    public void setMessage(String message) {

    }

    public void setIndeterminate(boolean flag) {

    }

    public void reset() {

    }

    private Component getGlassPane() {
        return SwingUtilities.getRootPane(container).getGlassPane();
    }

    private void setGlassPane(Component glassPane) {
        SwingUtilities.getRootPane(container).setGlassPane(glassPane);
    }
}
