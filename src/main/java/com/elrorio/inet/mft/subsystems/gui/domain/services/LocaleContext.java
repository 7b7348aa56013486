/*
 * Modeless dialog for editing languages: a combo box of TaggedProperties, a table of the selected
 * language's entries, and Add, Reset, OK and Cancel buttons. setProperties or select loads
 * languages, and selectionChanged rebuilds the sorted key list and refreshes the table. show
 * attaches a LocalePresenterContract and opens the dialog; each button calls that contract's
 * onStart, onRefresh, onComplete or onCancel with this context. dispose closes the dialog for good
 * and drops the contract.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.services;

import com.elrorio.util.LocalizedStrings;
import com.elrorio.util.TaggedProperties;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

/**
 * The languages editor: a language's strings, one a row.
 */
public class LocaleContext {

    public static boolean abortFlag;
    public static boolean breakLoops;
    final LocalizedStrings strings = new LocalizedStrings("com.elrorio.inet.mft.subsystems.gui.resources.Strings");
    final JComboBox<TaggedProperties> languageBox = new JComboBox<TaggedProperties>();
    final JButton addButton = new JButton("Add...");
    final JButton resetButton = new JButton("Reset");
    final JButton okButton = new JButton("OK");
    final JButton cancelButton = new JButton("Cancel");
    private final PropertiesTableModel tableModel = new PropertiesTableModel(this);
    private final JDialog dialog;
    /**
     * Sorted property names of the selected language, replaced with a new list by each
     * selectionChanged call.
     */
    List<String> keys = new ArrayList<String>();
    Properties properties = new Properties();
    private LocalePresenterContract listener;

    public LocaleContext(Component parent) {
        // Owner rule: a Window parent is used directly, any other component yields its enclosing
        // window, and null gives an ownerless dialog.
        Window owner = parent instanceof Window ? (Window) parent : parent == null ? null : SwingUtilities.getWindowAncestor(parent);
        dialog = new JDialog(owner, "Languages");
        languageBox.setRenderer(new LanguageCellRenderer(this));
        languageBox.addItemListener(new SelectionListener(this));
        // The lambdas read listener at click time. It is null before show and after dispose, so
        // the buttons work only while the dialog is shown.
        addButton.addActionListener(e -> listener.onStart(this));
        resetButton.addActionListener(e -> listener.onRefresh(this));
        okButton.addActionListener(e -> listener.onComplete(this));
        cancelButton.addActionListener(e -> listener.onCancel(this));
        JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
        top.add(languageBox);
        top.add(addButton);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(resetButton);
        buttons.add(okButton);
        buttons.add(cancelButton);
        dialog.getContentPane().add(top, BorderLayout.NORTH);
        dialog.getContentPane().add(new JScrollPane(new JTable(tableModel)), BorderLayout.CENTER);
        dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
        dialog.pack();
    }

    public Window getWindow() {
        return dialog;
    }

    /**
     * Rebuilds the box, then calls selectionChanged so keys and properties match whatever the box
     * ends up selecting; an empty collection leaves both empty.
     */
    public void setProperties(Collection<TaggedProperties> languages) {
        languageBox.removeAllItems();
        for (TaggedProperties language : languages) {
            languageBox.addItem(language);
        }
        selectionChanged();
    }

    public void select(TaggedProperties language) {
        languageBox.setSelectedItem(language);
        selectionChanged();
    }

    void selectionChanged() {
        Object selected = languageBox.getSelectedItem();
        // No selection gives an empty Properties. For entries b=2 and a=1, keys becomes [a, b] and
        // the table is told that all its data changed.
        properties = selected == null ? new Properties() : ((TaggedProperties) selected).getProperties();
        keys = new ArrayList<String>(properties.stringPropertyNames());
        Collections.sort(keys);
        tableModel.fireTableDataChanged();
    }

    public void show(LocalePresenterContract listener) {
        this.listener = listener;
        // With no owner, setLocationRelativeTo(null) centres the dialog on the screen.
        dialog.setLocationRelativeTo(dialog.getOwner());
        dialog.setVisible(true);
    }

    public void hide() {
        dialog.setVisible(false);
    }

    public void dispose() {
        dialog.dispose();
        listener = null;
    }
}
