/*
 * Turns a double left click on a row, or Enter or Space with a row selected, into activation of
 * that row's ListEntry in an ElementList. The constructor registers the instance as mouse and key
 * listener on the list's JList, so each new instance adds another pair of listeners.
 */
package com.elrorio.util.gui.elements;

import com.elrorio.util.Checks;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

public class ListActivator extends MouseAdapter implements KeyListener {

    protected final ElementList list;

    public static ListActivator forList(ElementList list) {
        return new ListActivator(list);
    }

    public ListActivator(ElementList list) {
        Checks.notNull(list);
        this.list = list;
        this.list.getListView().addMouseListener(this);
        this.list.getListView().addKeyListener(this);
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        if (e.getClickCount() == 2 && SwingUtilities.isLeftMouseButton(e)) {
            // locationToIndex returns the nearest row, and -1 when the list has no rows.
            int index = list.getListView().locationToIndex(e.getPoint());
            if (index != -1) {
                activateIndex(index);
            }
        }
    }

    public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_SPACE) {
            int selectedIndex = list.getListView().getSelectedIndex();
            if (selectedIndex != -1) {
                activateIndex(selectedIndex);
            }
        }
    }

    public void keyReleased(KeyEvent keyEvent) {

    }

    public void keyTyped(KeyEvent keyEvent) {

    }

    protected void activateIndex(int index) {
        // The JList model's elements must be ListEntry objects. This path reads them from the view
        // model rather than through ElementList, and the check here is isActivatable, which by
        // default tests whether the JList is enabled rather than the entry's activatable flag.
        ListEntry entry = (ListEntry) list.getListView().getModel().getElementAt(index);
        if (isActivatable(entry)) {
            entry.activate();
            list.getListView().repaint();
        }
    }

    protected boolean isActivatable(ListEntry entry) {
        return list.getListView().isEnabled();
    }

}
