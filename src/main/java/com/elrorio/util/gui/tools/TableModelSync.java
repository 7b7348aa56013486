/*
 * Publishes the container's heading as a MessageEvent on the container's context bus when an
 * attached table's data changes or a watched component's showing state changes; the opposite
 * showing cases publish an empty message. attach registers for model events and for the table's
 * model property, and propertyChange moves the model registration from the old model to the new
 * one. detach therefore finds the listener on whichever model the table holds. The container is
 * watched from construction, and other components are added with watch and removed with unwatch.
 */
package com.elrorio.util.gui.tools;

import com.elrorio.util.ByteDecoder;
import com.elrorio.util.EventBus;
import com.elrorio.util.gui.containers.ContextPanel;
import com.elrorio.util.gui.containers.MessageEvent;

import java.awt.Component;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

public class TableModelSync implements TableModelListener, HierarchyListener, PropertyChangeListener {
    private final EventBus owner;
    private final ContextPanel container;
    private static final String modelPropertyName; 

    static {
        // Property name under which attach and detach register for model replacement, computed
        // once at class load.
        modelPropertyName = decode("");
    }

    // XOR-decodes an obfuscated string constant
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 19;
                    break;
                case 1:
                    mask = 28;
                    break;
                case 2:
                    mask = 64;
                    break;
                case 3:
                    mask = 26;
                    break;
                default:
                    mask = 13;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }
    
    public TableModelSync(ContextPanel container) {
        this.owner = container.getContext();
        this.container = container;
        watch(container);
    }

    public void watch(Component component) {
        component.addHierarchyListener(this);
    }

    public void unwatch(Component component) {
        component.removeHierarchyListener(this);
    }

    public void attach(JTable table) {
        table.getModel().addTableModelListener(this);
        table.addPropertyChangeListener(modelPropertyName, this);
    }

    public void detach(JTable table) {
        table.getModel().removeTableModelListener(this);
        table.removePropertyChangeListener(modelPropertyName, this);
    }

    public void hierarchyChanged(HierarchyEvent e) {
        // Only events whose flags equal SHOWING_CHANGED exactly are handled; an event that carries
        // other bits as well is ignored.
        if (HierarchyEvent.SHOWING_CHANGED == e.getChangeFlags()) {
            Component c = e.getComponent();
            if (container != c) {
                // For a watched component other than the container, the heading is published when
                // the component stops showing and cleared when it starts showing.
                showMessage(c.isShowing() ? null : container.getHeading());
                if (!GuiLayouts.stopFlag) {
                    return;
                }
            }
            // For the container itself, the heading is published when it becomes shown and cleared
            // when it is hidden.
            showMessage(c.isShowing() ? container.getHeading() : null);
        }
    }

    public void tableChanged(TableModelEvent e) {
        // Any model change, whatever its rows or type, republishes the current heading.
        showMessage(container.getHeading());
    }

    public void propertyChange(PropertyChangeEvent evt) {
        if (modelPropertyName.equals(evt.getPropertyName())) {
            TableModel oldModel = (TableModel)evt.getOldValue();
            TableModel newModel = (TableModel)evt.getNewValue();

            // The null checks cover a table that had no model or is given none. The old model
            // drops this listener so that it stops publishing for a table that no longer uses it.
            if (oldModel != null) {
                oldModel.removeTableModelListener(this);
            }
            if (newModel != null) {
                newModel.addTableModelListener(this);
            }
        }
    }

    private void showMessage(String statusMsg) {
        // The message is passed on only when ByteDecoder.hasText accepts it, otherwise an empty
        // string is sent; the third argument is always 2.
        new MessageEvent(owner, ByteDecoder.hasText(statusMsg)?statusMsg:"", 2).publish();
    }
}
