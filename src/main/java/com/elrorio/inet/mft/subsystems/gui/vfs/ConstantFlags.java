/*
 * A panel that lists virtual file descriptors beside Add, Edit, Delete, Up and Down buttons. All
 * five buttons share actionPerformed, which turns the pressed button and the selected row into one
 * DescriptorListCallback call. open sets the callback, and close clears both the callback and the
 * list. Up and Down only notify the callback and move the selection; the list's contents change
 * only through setDescriptors.
 */
package com.elrorio.inet.mft.subsystems.gui.vfs;

import com.elrorio.inet.vfs.VirtualFileDescriptor;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class ConstantFlags extends JPanel implements ActionListener {

    public static boolean active;

    private final DefaultListModel<VirtualFileDescriptor> model = new DefaultListModel<VirtualFileDescriptor>();
    private final JList<VirtualFileDescriptor> list = new JList<VirtualFileDescriptor>(model);
    private final JButton add = new JButton("Add...");
    private final JButton edit = new JButton("Edit...");
    private final JButton delete = new JButton("Delete");
    private final JButton up = new JButton("Up");
    private final JButton down = new JButton("Down");
    private DescriptorListCallback listener;

    public ConstantFlags() {
        super(new BorderLayout());
        JPanel buttons = new JPanel(new GridLayout(0, 1));
        for (JButton button : new JButton[]{add, edit, delete, up, down}) {
            button.addActionListener(this);
            buttons.add(button);
        }
        add(new JScrollPane(list), BorderLayout.CENTER);
        add(buttons, BorderLayout.EAST);
    }

    public void open(DescriptorListCallback listener) {
        this.listener = listener;
    }

    public void close() {
        // After close, button presses are ignored until open is called again.
        listener = null;
        model.clear();
    }

    public void setDescriptors(List<VirtualFileDescriptor> descriptors) {
        // Replaces the whole list, so descriptors added in earlier calls do not remain.
        model.clear();
        for (VirtualFileDescriptor descriptor : descriptors) {
            model.addElement(descriptor);
        }
    }

    public void actionPerformed(ActionEvent event) {
        int index = list.getSelectedIndex();
        // Without a callback nothing happens. Edit, Delete, Up and Down also need a selected row,
        // while Add works with none.
        if (listener == null || (index < 0 && event.getSource() != add)) {
            return;
        }
        if (event.getSource() == add) {
            listener.add();
        } else if (event.getSource() == edit) {
            listener.edit(model.get(index));
        } else if (event.getSource() == delete) {
            listener.delete(model.get(index));
        } else if (event.getSource() == up && index > 0) {
            listener.moveUp(index);
            list.setSelectedIndex(index - 1);
        } else if (event.getSource() == down && index < model.size() - 1) {
            listener.moveDown(index);
            list.setSelectedIndex(index + 1);
        }
    }
}
