package com.elrorio.util.gui.containers;

import com.elrorio.util.Assert;
import com.elrorio.util.EventBus;

import java.awt.FlowLayout;
import java.awt.LayoutManager;

import javax.swing.JPanel;

/**
 * Panel class that provides access to the application context
 */
public class ContextPanel extends JPanel {

    /**
     * Protected so subclasses can reach the shared EventBus directly.
     */
    protected final EventBus context;

    /**
     * Defaults to FlowLayout with double buffering on.
     */
    public ContextPanel(EventBus context) {
        this(new FlowLayout(), true, context);
    }

    public ContextPanel(boolean isDoubleBuffered, EventBus context) {
        this(new FlowLayout(), isDoubleBuffered, context);
    }

    public ContextPanel(LayoutManager layout, EventBus context) {
        this(layout, true, context);
    }

    public ContextPanel(LayoutManager layout, boolean isDoubleBuffered, EventBus context) {
        super(layout, isDoubleBuffered);
        Assert.notNull(context);
        this.context = context;
    }

    public EventBus getContext() {
        return context;
    }

    /**
     * Returns the title for the heading panel
     * @return The heading for the title
     */
    public String getHeading() {
        // The base panel has no heading; subclasses override this to supply one.
        return null;
    }
}
