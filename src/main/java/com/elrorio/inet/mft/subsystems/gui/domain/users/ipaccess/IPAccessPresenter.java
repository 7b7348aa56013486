/*
 * Keeps the mask list of an IPAccessPanel in step with an IPAccessVerifier and handles its add,
 * edit and remove requests through input dialogs. open loads masks from a verifier, and
 * getIpAccessVerifier builds a new verifier from the list as it currently stands. An empty list
 * means no address restriction.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.users.ipaccess;

import com.elrorio.inet.mft.MaskIPAccessVerifier;
import com.elrorio.inet.vfs.IPAccessVerifier;
import com.elrorio.util.Checks;
import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

/**
 * Edits the address masks of an account or a template.
 */
public class IPAccessPresenter implements IPMaskListener {

    private final Component parent;
    private final IPAccessPanel panel;

    public static IPAccessPresenter create(Component parent, ClipboardContextMenu contextMenu, IPAccessPanel panel) {
        return new IPAccessPresenter(parent, panel);
    }

    public IPAccessPresenter(Component parent, IPAccessPanel panel) {
        this.parent = parent;
        Checks.notNull(panel);
        this.panel = panel;
        // The panel forwards its Add, Edit and Remove presses here.
        panel.setListener(this);
    }

    public void open(IPAccessVerifier verifier) {
        panel.masks.clear();
        // Only a MaskIPAccessVerifier supplies masks; any other verifier, or null, leaves the list
        // empty.
        if (verifier instanceof MaskIPAccessVerifier) {
            for (MaskIPAccessVerifier.IPMask mask : ((MaskIPAccessVerifier) verifier).getMasks()) {
                panel.masks.addElement(mask);
            }
        }
    }

    public void clear() {
        panel.masks.clear();
    }

    public IPAccessVerifier getIpAccessVerifier() {
        // An empty list becomes a NullVerifier instead of a MaskIPAccessVerifier with no masks.
        if (panel.masks.isEmpty()) {
            return new IPAccessVerifier.NullVerifier();
        }
        List<MaskIPAccessVerifier.IPMask> masks = new ArrayList<MaskIPAccessVerifier.IPMask>();
        // Copies the masks in displayed order, so the order the user sets with Up and Down is
        // carried into the verifier.
        for (int i = 0; i < panel.masks.size(); i++) {
            masks.add(panel.masks.get(i));
        }
        return new MaskIPAccessVerifier(masks);
    }

    public void onAdd() {
        String mask = JOptionPane.showInputDialog(parent, "Address mask");
        // A cancelled dialog returns null. Input that is blank after trimming is ignored, and "
        // 10.0.* " is stored as "10.0.*".
        if (mask != null && mask.trim().length() > 0) {
            panel.masks.addElement(new MaskIPAccessVerifier.IPMask(mask.trim()));
        }
    }

    public void onEdit(MaskIPAccessVerifier.IPMask mask) {
        // The input box starts with the current mask as its initial value.
        String edited = JOptionPane.showInputDialog(parent, "Address mask", mask);
        if (edited != null && edited.trim().length() > 0) {
            // Replaces the mask at the list's selected index with a new mask, following the same
            // null and blank rules as onAdd.
            panel.masks.set(panel.list.getSelectedIndex(), new MaskIPAccessVerifier.IPMask(edited.trim()));
        }
    }

    public void onRemove() {
        int index = panel.list.getSelectedIndex();
        // Does nothing while no mask is selected.
        if (index >= 0) {
            panel.masks.remove(index);
        }
    }
}
