/*
 * Wraps a JDialog that lists locales by display name, with OK and Cancel buttons that report to
 * the LocaleDialogListener given to show. OK calls onLocaleAdded only when a locale is selected,
 * and Cancel calls onLocaleRemoved. Neither button hides the dialog, which stays up until close is
 * called. getSelectedLocale returns the current choice.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.serversettings.web;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * Picks the language to add to the web client.
 */
public class LocaleDialog {

    private final JDialog dialog;
    private final JList<Locale> localeList = new JList<Locale>();
    private LocaleDialogListener listener;

    public LocaleDialog(Component parent) {
        // With a parent, the dialog is owned by that parent's window, and show centers it there.
        // Without one it has no owner and centers on the screen.
        dialog = new JDialog(parent == null ? null : SwingUtilities.getWindowAncestor(parent), "Add Language");
        // The close box does nothing by itself; closing is left to the WindowClosingAdapter added
        // next, which is given this object.
        dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        dialog.addWindowListener(new WindowClosingAdapter(this));
        localeList.setCellRenderer(new DefaultListCellRenderer() {
            public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean selected, boolean focused) {
                // Shows each Locale by getDisplayName in the default locale, so every list item
                // must be a Locale or the cast fails.
                return super.getListCellRendererComponent(list, ((Locale) value).getDisplayName(), index, selected, focused);
            }
        });
        JButton okButton = new JButton("OK");
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (localeList.getSelectedValue() != null) {
                    listener.onLocaleAdded(LocaleDialog.this);
                }
            }
        });
        JButton cancelButton = new JButton("Cancel");
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cancel();
            }
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(okButton);
        buttons.add(cancelButton);
        JPanel content = new JPanel(new BorderLayout());
        content.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        content.add(new JScrollPane(localeList), BorderLayout.CENTER);
        content.add(buttons, BorderLayout.SOUTH);
        dialog.setContentPane(content);
        dialog.setSize(300, 400);
    }

    public void setLocales(Locale[] locales) {
        localeList.setListData(locales);
    }

    public void show(LocaleDialogListener listener) {
        // The listener is replaced on each call, so the buttons report to the caller of the latest
        // show.
        this.listener = listener;
        dialog.setLocationRelativeTo(dialog.getOwner());
        dialog.setVisible(true);
    }

    public Locale getSelectedLocale() {
        return localeList.getSelectedValue();
    }

    public void close() {
        dialog.setVisible(false);
    }

    void cancel() {
        listener.onLocaleRemoved(this);
    }
}
