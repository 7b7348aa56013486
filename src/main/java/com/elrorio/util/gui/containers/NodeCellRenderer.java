/*
 * Tree cell renderer that starts from the default label for a node and, when the node's user
 * object is present, replaces the label text with that object's tooltip and the icon with one of
 * two icons chosen by expansion state.
 */
package com.elrorio.util.gui.containers;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

public class NodeCellRenderer extends DefaultTreeCellRenderer {

    @Override
    public Component getTreeCellRendererComponent(JTree tree,

                                                  Object value,

                                                  boolean sel,

                                                  boolean expanded,

                                                  boolean leaf,

                                                  int row,

                                                  boolean hasFocus) {



        JLabel c = (JLabel) super.getTreeCellRendererComponent(

                tree, value, sel, expanded, leaf, row, hasFocus);

        // Each value must be a DefaultMutableTreeNode holding a Tab or null; any other type throws
        // ClassCastException here or on the next line.
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;

        Tab info = (Tab) node.getUserObject();

        if (info != null) {

            c.setText(info.getTooltip());

            // Expanded nodes get getSelectedIcon and all other nodes get getIcon, whatever their
            // selection state.
            c.setIcon(expanded ? info.getSelectedIcon() : info.getIcon());

        }

        return c;

    }



}
