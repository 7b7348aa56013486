/*
 * JTree whose nodes hold arbitrary user objects, so callers add, remove, find, scroll to, expand
 * and collapse nodes by object rather than by path. Every lookup goes through findNode, a preorder
 * search that matches with the searched object's equals, so objects must be non-null, and when
 * equal objects appear twice the first in preorder wins. Structural changes go through the shared
 * DefaultTreeModel so the view receives insertion and removal events. The root node is created
 * once and only its user object can be swapped.
 */
package com.elrorio.util.gui.containers;

import com.elrorio.util.Assert;
import com.elrorio.util.gui.tools.TreeRenderer;

import java.awt.Insets;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class ObjectTree extends JTree {

    protected DefaultMutableTreeNode rootNode;
    protected DefaultTreeModel treeModel;
    protected TreeRenderer renderer;
    private static final String[] messages;

    public ObjectTree(Object rootObject) {
        rootNode = new DefaultMutableTreeNode(rootObject);
        treeModel = new DefaultTreeModel(rootNode);
        renderer = new TreeRenderer();
        configure();
    }

    @Override
    public Insets getInsets() {
        // A new Insets is built on each call, giving 5 pixels of right padding and none elsewhere.
        return new Insets(0, 0, 0, 5);
    }

    public void selectAt(int x, int y) {
        // Picks the row nearest the point, so a click below the last row still selects the last
        // row; with no viewable rows the path is null and the selection is cleared.
        setSelectionPath(getClosestPathForLocation(x, y));
    }

    public void selectRoot() {
        setSelectionPath(getPathForRow(0));
    }

    public Object getRootObject() {
        return rootNode.getUserObject();
    }

    public void setRootObject(Object rootObject) {
        // The root node stays in place and only its user object changes; repaint redraws it
        // without a model event.
        rootNode.setUserObject(rootObject);
        repaint();
    }

    public Object[] getChildObjects(Object object) {
        int i = ContainerFlags.state;
        DefaultMutableTreeNode node = findNode(object, rootNode);
        Object childObjects[];
        // An object that is not in the tree yields an empty array rather than null.
        if(node == null) {
            childObjects = new Object[0];
            return childObjects;
        }
        // Only direct children are returned, in model order, which for children added by addChild
        // is insertion order.
        childObjects = new Object[node.getChildCount()];
        for(int j = 0; j < node.getChildCount(); j++) {
            DefaultMutableTreeNode aNode = (DefaultMutableTreeNode) node.getChildAt(j);
            if(i != 0)
                return childObjects;
            childObjects[j] = aNode.getUserObject();
            if(i != 0)
                break;
        }

        return childObjects;
    }

    public Object getSelectedObject() {
        TreePath path = getSelectionPath();
        if(path == null)
            return null;
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
        return node.getUserObject();
    }

    public void addChild(Object parent, Object toAdd) {
        Assert.notNull(toAdd);
        DefaultMutableTreeNode parentNode;
        // A null parent means the root, so top-level children need no lookup.
        if(parent != null)
            parentNode = findNode(parent, rootNode);
        else
            parentNode = rootNode;
        Assert.isTrue(parentNode != null, messages[0]);
        // The search covers parentNode itself and its whole subtree, so an object equal to the
        // parent or to any descendant is rejected, while an equal object elsewhere in the tree is
        // accepted.
        Assert.isTrue(findNode(toAdd, parentNode) == null, messages[1]);
        DefaultMutableTreeNode nodeToAdd = new DefaultMutableTreeNode(toAdd);
        // Inserting at index getChildCount places the new node last, and going through the model
        // fires the insertion event the view needs.
        treeModel.insertNodeInto(nodeToAdd, parentNode, parentNode.getChildCount());
        repaint();
    }

    public void removeObject(Object obj) {
        Assert.notNull(obj);
        // Selection moves to row 0 before the lookup, so it is reset even when obj is not found.
        setSelectionRow(0);
        DefaultMutableTreeNode node = findNode(obj, rootNode);
        if(node != null)
            removeNode(node);
        repaint();
    }

    public void clear() {
        int i = ContainerFlags.state;
        setSelectionRow(0);
        // Child 0 is removed each time because every removal shifts the remaining children down;
        // the root itself is kept.
        while(rootNode.getChildCount() > 0)  {
            removeNode((DefaultMutableTreeNode) rootNode.getChildAt(0));
            if(i != 0)
                break;
        }
    }

    public void scrollToObject(Object obj) {
        DefaultMutableTreeNode node = findNode(obj, rootNode);
        if(node != null)
            scrollPathToVisible(new TreePath(node.getPath()));
    }

    public void expandObject(Object obj) {
        DefaultMutableTreeNode node = findNode(obj, rootNode);
        if(node != null)
            expandPath(new TreePath(node.getPath()));
    }

    public void collapseObject(Object obj) {
        DefaultMutableTreeNode node = findNode(obj, rootNode);
        if(node != null)
            collapsePath(new TreePath(node.getPath()));
    }

    protected void configure() {
        // The model is installed before row 0 is selected, since that row exists only once the
        // model is set. This runs from the constructor, so an override executes before any
        // subclass fields are initialized.
        setModel(treeModel);
        getSelectionModel().setSelectionMode(1);
        setShowsRootHandles(true);
        setSelectionRow(0);
        setCellRenderer(renderer);
    }

    protected void removeNode(DefaultMutableTreeNode node) {
        int i = ContainerFlags.state;
        for(int j = 0; j < node.getChildCount(); j++) {
            DefaultMutableTreeNode child = (DefaultMutableTreeNode) node.getChildAt(j);
            removeNode(child);
            if(i != 0)
                return;
            if(i != 0)
                break;
        }

        // removeNodeFromParent detaches the node with its remaining subtree and fires the removal
        // event; it throws IllegalArgumentException for a node without a parent, so removeObject
        // with the root's object throws.
        treeModel.removeNodeFromParent(node);
    }

    protected DefaultMutableTreeNode findNode(Object obj, DefaultMutableTreeNode node) {
        int i = ContainerFlags.state;
        // obj must be non-null because equals is called on it; a node with a null user object
        // never matches.
        if(obj.equals(node.getUserObject()))
            return node;
        // Preorder: the node itself first, then each child's subtree in order, returning the first
        // match.
        for(int j = 0; j < node.getChildCount(); j++) {
            DefaultMutableTreeNode result = findNode(obj, (DefaultMutableTreeNode) node.getChildAt(j));
            if(result != null)
                return result;
            if(i != 0)
                break;
        }

        return null;
    }

    static  {
        // Decodes the assertion messages used by addChild.
        String as[] = new String[2];
        char ac[] = "".toCharArray();
        for(int j = 0; j < ac.length; j++) {
            int l;
            switch(j % 5) {
            case 0:
                l = 29;
                break;

            case 1:
                l = 109;
                break;

            case 2:
                l = 71;
                break;

            case 3:
                l = 83;
                break;

            default:
                l = 28;
                break;
            }
            ac[j] = (char)(ac[j] ^ l);
        }
        as[0] = (new String(ac)).intern();

        char ac1[] = "".toCharArray();
        for(int j1 = 0; j1 < ac1.length; j1++) {
            int i2;
            switch(j1 % 5) {
            case 0:
                i2 = 29;
                break;

            case 1:
                i2 = 109;
                break;

            case 2:
                i2 = 71;
                break;

            case 3:
                i2 = 83;
                break;

            default:
                i2 = 28;
                break;
            }
            ac1[j1] = (char)(ac1[j1] ^ i2);
        }
        as[1] = (new String(ac1)).intern();

        messages = as;
    }
}
