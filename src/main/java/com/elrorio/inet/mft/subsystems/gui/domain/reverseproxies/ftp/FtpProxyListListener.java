/*
 * The FTP card of the reverse proxy dialog. It builds on ResourceListView, wires the inherited
 * type box and browse buttons plus its own Add and Test buttons to inherited handlers, and offers
 * the inherited panel under the title FTP.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies.ftp;

import com.elrorio.inet.mft.subsystems.gui.PanelFeature;
import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

import javax.swing.JButton;
import javax.swing.JComponent;

/**
 * The FTP form of the dialog that adds a reverse proxy.
 */
public class FtpProxyListListener extends ResourceListView implements PanelFeature {

    final JButton addButton = new JButton("Add");
    final JButton testButton = new JButton("Test");

    public FtpProxyListListener(ClipboardContextMenu clipboard) {
        super(clipboard);
        typeBox.addItemListener(e -> typeChanged());
        keyFileButton.addActionListener(e -> browseKeyFile());
        directoryButton.addActionListener(e -> browseDirectory());
        addButton.addActionListener(e -> save());
        testButton.addActionListener(e -> test());
        // Add and Test go into the inherited button row after anything the superclass has already
        // put there.
        buttons.add(addButton);
        buttons.add(testButton);
    }

    public String getTitle() {
        return "FTP";
    }

    public JComponent getComponent() {
        return panel;
    }
}
