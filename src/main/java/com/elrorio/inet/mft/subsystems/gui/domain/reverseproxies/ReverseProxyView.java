/*
 * Builds a dialog with a protocol combo box at the top, a card panel in the middle and a Close
 * button at the bottom. addPanel puts each protocol form on the card panel under its title and
 * adds the same title to the combo box, so choosing a title can show the matching card. prepare
 * selects the first protocol and shows its card. show records the listener and displays the
 * dialog, and close reports a cancel to that listener.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies;

import com.elrorio.inet.mft.subsystems.gui.PanelFeature;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * The dialog that adds a reverse proxy: a protocol to choose and the protocol's form.
 */
public class ReverseProxyView {

    private final JDialog dialog;
    final JComboBox<String> protocolBox = new JComboBox<String>();
    private final CardLayout cards = new CardLayout();
    /**
     * Cards are keyed by panel title, and protocolChanged looks a card up by the selected title,
     * so each added panel needs its own title.
     */
    private final JPanel panels = new JPanel(cards);
    private ReverseProxyViewListener listener;

    public ReverseProxyView(Component parent) {
        dialog = new JDialog(parent == null ? null : SwingUtilities.getWindowAncestor(parent), "New reverse proxy");
        dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        dialog.addWindowListener(new DialogCloseListener(this));
        protocolBox.addItemListener(new ProtocolChangeListener(this));
        JButton closeButton = new JButton("Close");
        closeButton.addActionListener(new ProxyExitListener(this));
        JPanel buttons = new JPanel();
        buttons.add(closeButton);
        dialog.getContentPane().add(protocolBox, BorderLayout.NORTH);
        dialog.getContentPane().add(panels, BorderLayout.CENTER);
        dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
    }

    public JDialog getDialog() {
        return dialog;
    }

    public void addPanel(PanelFeature panel) {
        panels.add(panel.getComponent(), panel.getTitle());
        protocolBox.addItem(panel.getTitle());
    }

    public void prepare() {
        // Needs at least one added panel, because setSelectedIndex(0) on an empty combo box throws
        // IllegalArgumentException.
        protocolBox.setSelectedIndex(0);
        // Called directly so the shown card matches even when index 0 was already selected and no
        // item event fires.
        protocolChanged();
    }

    public void show(ReverseProxyViewListener listener) {
        this.listener = listener;
        dialog.pack();
        dialog.setLocationRelativeTo(dialog.getOwner());
        dialog.setVisible(true);
    }

    public void hide() {
        dialog.setVisible(false);
    }

    void close() {
        // Only reports the cancel; it does not hide the dialog.
        listener.onCancel(this);
    }

    void protocolChanged() {
        cards.show(panels, (String) protocolBox.getSelectedItem());
    }

    void apply() {
        protocolChanged();
    }

    void reload() {
        protocolChanged();
    }
}
