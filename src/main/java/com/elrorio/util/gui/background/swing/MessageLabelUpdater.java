/*
 * Runs on the event dispatch thread to show a new message. It builds a centered label and measures
 * its preferred width. It then swaps in a fresh panel, sizes the dialog to that width plus 100 at
 * the fixed height, and re-centers it.
 */
package com.elrorio.util.gui.background.swing;

import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

class MessageLabelUpdater implements Runnable {
    final MessageDialogView view;
    final String value;

    MessageLabelUpdater(MessageDialogView view, String value) {
        this.view = view;
        this.value = value;
    }

    public void run() {
        JLabel popupLabel = new JLabel(value, SwingConstants.CENTER);

        int fontWidth = popupLabel.getPreferredSize().width;

        view.dialog.setContentPane(view.createPanel(popupLabel));
        // For text 150 pixels wide, the dialog becomes 250 by 40.
        view.dialog.setSize(new Dimension(fontWidth + 100, MessageDialogView.dialogSize.height));

        view.dialog.setLocationRelativeTo(view.dialog.getParent());
        view.dialog.repaint();
    }
}
