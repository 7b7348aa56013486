/*
 * Modal dialog that shows a title and a link-styled button carrying a web address. A press on the
 * address and a request to close both go to an AboutListener. show sets that listener and blocks
 * until the dialog is hidden. close only asks the listener, which is expected to call hide.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.about;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * Shows the Manager's title and its web address.
 */
public class AboutDialog {

    private final JDialog dialog;
    private final JLabel titleLabel = new JLabel();
    private final JButton urlButton = new JButton();
    private final JButton closeButton = new JButton("Close");
    private AboutListener listener;

    public AboutDialog(Component parent) {
        // The owner is the window that contains parent, or none when parent is null.
        dialog = new JDialog(parent == null ? null : SwingUtilities.getWindowAncestor(parent));
        dialog.setTitle("About");
        // Being modal, setVisible(true) in show does not return until hide runs.
        dialog.setModal(true);
        // The close box does not hide the dialog itself; the event goes to AboutWindowListener.
        dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        dialog.addWindowListener(new AboutWindowListener(this));
        // Without a border or a filled background, the button draws only its text, as a link does.
        urlButton.setBorderPainted(false);
        urlButton.setContentAreaFilled(false);
        urlButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                listener.onShow(AboutDialog.this);
            }
        });
        closeButton.addActionListener(new AboutCloseListener(this));
        JPanel content = new JPanel(new BorderLayout(8, 8));
        content.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        content.add(titleLabel, BorderLayout.NORTH);
        content.add(urlButton, BorderLayout.CENTER);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(closeButton);
        content.add(buttons, BorderLayout.SOUTH);
        dialog.setContentPane(content);
    }

    public Component getComponent() {
        return dialog;
    }

    public void setTitle(String title) {
        titleLabel.setText(title);
    }

    public void setUrl(String url) {
        urlButton.setText(url);
    }

    public void show(AboutListener listener) {
        // The listener must be stored before setVisible, because the modal call blocks and the
        // buttons can be pressed during it.
        this.listener = listener;
        dialog.pack();
        dialog.setLocationRelativeTo(dialog.getOwner());
        dialog.setVisible(true);
    }

    public void hide() {
        dialog.setVisible(false);
    }

    public void close() {
        // Hands the decision to the listener and does not hide the dialog itself.
        listener.onHide(this);
    }
}
