/*
 * Builds one non-modal dialog lazily and stacks registered pages in a card layout, choosing
 * between them through a combo box of page titles. Its Cancel button goes to whichever wizard is
 * attached. A wizard is set by attach and dropped by hide, so Cancel does nothing in between. The
 * class also runs a file chooser for logo files, remembering the last folder, and reports logo
 * errors in a localized message box. Each of these paths ends by calling back the given
 * LogoListener.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.services;

import com.elrorio.inet.mft.subsystems.gui.PanelFeature;
import com.elrorio.util.LocalizedStrings;
import com.elrorio.util.gui.tools.ExtendedFileChooser;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Window;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class DialogHelper {

    private final Component parent;
    private final LocalizedStrings strings;
    /**
     * Parent folder of the last approved file. While it is null, the chooser keeps its own start
     * folder.
     */
    private File currentDirectory;
    private JDialog dialog;
    private final CardLayout cards = new CardLayout();
    private final JPanel pages = new JPanel(cards);
    final JComboBox<String> typeBox = new JComboBox<String>();
    final JButton cancelButton = new JButton("Cancel");
    private WizardContract wizard;

    public DialogHelper(Component parent) {
        this.parent = parent;
        strings = new LocalizedStrings(texts[0]);
    }

    /**
     * Creates the dialog on the first call only. Its owner is the parent itself if that is a
     * Window, else the parent's window ancestor, or no owner when the parent is null.
     */
    public JDialog getDialog() {
        if (dialog == null) {
            Window owner = parent instanceof Window ? (Window) parent : parent == null ? null : SwingUtilities.getWindowAncestor(parent);
            dialog = new JDialog(owner, "Add service");
            dialog.setModal(false);
            JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
            buttons.add(cancelButton);
            dialog.getContentPane().add(typeBox, BorderLayout.NORTH);
            dialog.getContentPane().add(pages, BorderLayout.CENTER);
            dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
            typeBox.addItemListener(new ItemStateHandler(this));
            cancelButton.addActionListener(e -> {
                if (wizard != null) {
                    wizard.cancel(this);
                }
            });
        }
        return dialog;
    }

    public void register(PanelFeature page) {
        getDialog();
        // The title serves as both the card name and the combo entry, so refresh can show a card
        // by the selected text.
        pages.add(page.getComponent(), page.getTitle());
        typeBox.addItem(page.getTitle());
    }

    public void refresh() {
        cards.show(pages, (String) typeBox.getSelectedItem());
    }

    public void attach(WizardContract wizard) {
        this.wizard = wizard;
    }

    public void show() {
        // pack runs on every show, so pages registered since the last show are included in the
        // size.
        getDialog().pack();
        dialog.setLocationRelativeTo(parent);
        dialog.setVisible(true);
    }

    public void hide() {
        getDialog().setVisible(false);
        wizard = null;
    }

    public void chooseFile(LogoListener listener) {
        ExtendedFileChooser chooser = new ExtendedFileChooser(texts[3]);
        if (currentDirectory != null)
            chooser.setCurrentDirectory(currentDirectory);
        if (chooser.showOpenDialog(parent) == ExtendedFileChooser.APPROVE_OPTION) {
            File logoFile = chooser.getSelectedFile();
            currentDirectory = logoFile.getParentFile();
            listener.loadLogo(logoFile);
        } else {
            listener.onLogoCancel();
        }
    }

    public void showError(LogoListener listener) {
        JOptionPane.showMessageDialog(parent, strings.getString(texts[1]), strings.getString(texts[2]), JOptionPane.ERROR_MESSAGE);
        listener.onLogoError();
    }

    /**
     * Index 0 is the resource bundle name, indexes 1 and 2 are the message and title keys, and
     * index 3 is the chooser title, used as given.
     */
    private static final String[] texts = new String[]{
            "com.elrorio.inet.mft.subsystems.gui.resources.Strings",
            "logo.error",
            "logo.error.title",
            "Choose a logo"
    };

}
