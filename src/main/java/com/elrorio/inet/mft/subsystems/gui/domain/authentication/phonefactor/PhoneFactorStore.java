/*
 * Builds the Swing form for the PhoneFactor settings: a licence directory field, a password field
 * and a checkbox for international calls, laid out in a two-column grid at the top of the panel.
 * The fields are package-visible so the presenter can read and write them directly. notifyApply
 * and notifyReload forward to the presenter given to setListener, and throw NullPointerException
 * before it is set.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.authentication.phonefactor;

import com.elrorio.inet.mft.subsystems.gui.domain.ServicePanel;
import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * The settings of PhoneFactor authentication: the licence directory, its password and whether international calls are made.
 */
public class PhoneFactorStore implements ServicePanel {

    /**
     * Package-visible, so the presenter reads and sets the widgets themselves. The 24 is the
     * preferred width in columns.
     */
    final JTextField licenseDirectoryField = new JTextField(24);
    final JPasswordField passwordField = new JPasswordField(24);
    final JCheckBox internationalCallsBox = new JCheckBox("Allow international calls");
    private final JPanel panel = new JPanel(new BorderLayout());
    private PhoneFactorPresenter listener;

    public PhoneFactorStore(ClipboardContextMenu menu) {
        // Only the licence directory field gets the clipboard context menu; the password field
        // does not.
        menu.install(licenseDirectoryField);
        JPanel fields = new JPanel(new GridLayout(0, 2, 4, 4));
        fields.add(new JLabel("Licence directory:"));
        fields.add(licenseDirectoryField);
        fields.add(new JLabel("Password:"));
        fields.add(passwordField);
        // The empty label fills the left cell, so the checkbox lines up with the fields in the
        // right column.
        fields.add(new JLabel(""));
        fields.add(internationalCallsBox);
        panel.add(fields, BorderLayout.NORTH);
    }

    public String getTitle() {
        return "PhoneFactor";
    }

    public String getDescription() {
        return "Sign-ins confirmed by a PhoneFactor call";
    }

    public JComponent getComponent() {
        return panel;
    }

    void setListener(PhoneFactorPresenter listener) {
        this.listener = listener;
    }

    public void notifyApply() {
        listener.onApply();
    }

    public void notifyReload() {
        listener.onReload();
    }
}
