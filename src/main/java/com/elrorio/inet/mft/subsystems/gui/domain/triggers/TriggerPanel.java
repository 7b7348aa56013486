/*
 * Shows one domain's triggers in a list and keeps that list and the server in step. `start` fills
 * the model from the domain's triggers and stores the context that the trigger editor and the
 * saver need. Adding and editing hand a trigger to the trigger editor. The editor's `onFinished`
 * callback writes the result into the model and saves. Removing and importing change the model and
 * save straight away, and every save sends the whole list through the `TriggerSaver`. Export and
 * import write and read the list as XStream XML.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.triggers;

import com.elrorio.inet.mft.subsystems.gui.AccountContext;
import com.elrorio.inet.mft.subsystems.gui.DomainHost;
import com.elrorio.inet.mft.subsystems.gui.PanelFeature;
import com.elrorio.inet.mft.subsystems.gui.domain.SelectionLists;
import com.elrorio.inet.mft.subsystems.gui.operation.TriggerListListener;
import com.elrorio.inet.mft.subsystems.gui.operation.TriggerSaver;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.inet.mft.workflow.Trigger;
import com.elrorio.util.Checks;
import com.elrorio.util.gui.clipboard.ClipboardManager;

import com.thoughtworks.xstream.XStream;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * A domain's triggers: the list, and the buttons that add, edit, remove, import and export them.
 */
public class TriggerPanel implements PanelFeature, TriggerEditorListener, TriggerListListener {
    /**
     * The list model is the only copy of the triggers this panel holds, and `getTriggers`, `save`
     * and export all read from it.
     */
    private final JPanel panel;
    private final DefaultListModel<Trigger> model;
    private final JList<Trigger> list;
    /**
     * These fields are package-private, unlike the model and list, and each button's listener is
     * given this panel.
     */
    final JTextField nameField;
    final JButton addButton;
    final JButton editButton;
    final JButton removeButton;
    final JButton importButton;
    final JButton exportButton;
    private final TriggerEditor editor;
    private final TriggerSaver saver;

    /**
     * These fields stay unset until `start` runs, so the buttons that reach the editor or the
     * saver expect `start` to have been called first.
     */
    private ManagementService managementService;
    private String domain;
    private DomainHost host;
    private AccountContext accountContext;
    private SelectionLists selectionLists;
    /**
     * This is the row the editor is working on, or -1 for a new trigger; `onFinished` reads it to
     * choose between replacing a row and appending one.
     */
    private int editedIndex;

    public TriggerPanel(Component parent, ClipboardManager clipboard) {
        panel = new JPanel(new BorderLayout());
        model = new DefaultListModel<Trigger>();
        list = new JList<Trigger>(model);
        // Each row shows the trigger's name rather than its `toString`; the cast expects every
        // element to be a `Trigger`.
        list.setCellRenderer(new DefaultListCellRenderer() {
            public Component getListCellRendererComponent(JList l, Object value, int index, boolean selected, boolean focus) {
                return super.getListCellRendererComponent(l, ((Trigger) value).getName(), index, selected, focus);
            }
        });
        nameField = new JTextField(15);
        clipboard.install(nameField);
        addButton = new JButton("Add");
        addButton.addActionListener(new AddButtonListener(this));
        editButton = new JButton("Edit");
        editButton.addActionListener(new EditButtonListener(this));
        removeButton = new JButton("Remove");
        removeButton.addActionListener(new RemoveButtonListener(this));
        importButton = new JButton("Import");
        importButton.addActionListener(new ImportButtonListener(this));
        exportButton = new JButton("Export");
        exportButton.addActionListener(new ExportButtonListener(this));

        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
        for (JComponent c : new JComponent[]{nameField, addButton, editButton, removeButton, importButton, exportButton}) {
            buttons.add(c);
        }
        panel.add(new JScrollPane(list), BorderLayout.CENTER);
        panel.add(buttons, BorderLayout.SOUTH);

        // One editor and one saver are built once and reused for every add, edit and save, with
        // `parent` as their owner.
        editor = TriggerEditor.create(parent, clipboard);
        saver = TriggerSaver.create(parent);
    }

    public String getTitle() {
        return "Triggers";
    }

    public JComponent getComponent() {
        return panel;
    }

    /**
     * Only the management service is checked for null. The model is cleared before refilling, so a
     * second `start` replaces the old list instead of adding to it.
     */
    public void start(ManagementService managementServiceIn, String domainIn, DomainHost hostIn,
                      AccountContext accountContextIn, SelectionLists selectionListsIn, List<Trigger> triggers) {
        Checks.notNull(managementServiceIn);
        managementService = managementServiceIn;
        domain = domainIn;
        host = hostIn;
        accountContext = accountContextIn;
        selectionLists = selectionListsIn;
        model.clear();
        for (Trigger trigger : triggers) model.addElement(trigger);
    }

    /**
     * This returns a fresh list copied from the model in display order, so callers can change it
     * without touching the panel.
     */
    public List<Trigger> getTriggers() {
        return Collections.list(model.elements());
    }

    /**
     * The typed name is trimmed, and blank input does nothing. A name equal to an existing
     * trigger's name is refused with a message; the match is exact and case-sensitive, so
     * "Nightly" and "nightly" may both exist.
     */
    void onAdd() {
        String name = nameField.getText().trim();
        if (name.length() == 0) return;
        for (Trigger trigger : getTriggers()) {
            if (trigger.getName().equals(name)) {
                JOptionPane.showMessageDialog(panel, "A trigger named " + name + " already exists.");
                return;
            }
        }
        // Setting -1 here makes `onFinished` append the result rather than overwrite a row.
        editedIndex = -1;
        // The new trigger starts with the typed name and empty or default values. Nothing is added
        // to the list until the editor finishes.
        editor.start(this, host, accountContext, selectionLists,
                new Trigger(name, "", null, "", 0, new ArrayList(), true, null, null));
    }

    /**
     * The selected index is remembered before the editor opens, and `onFinished` later replaces
     * that same row. With nothing selected the index is -1 and the method returns.
     */
    void onEdit() {
        editedIndex = list.getSelectedIndex();
        if (editedIndex < 0) return;
        editor.start(this, host, accountContext, selectionLists, model.get(editedIndex));
    }

    /**
     * The selected row is removed and the shortened list is saved at once, without asking the user
     * to confirm.
     */
    void onRemove() {
        int index = list.getSelectedIndex();
        if (index < 0) return;
        model.remove(index);
        save();
    }

    /**
     * Each element of the XML list is cast to `Trigger` and appended after the existing triggers.
     * A failure shows its message. Triggers appended before the failure stay in the list, but
     * `save` is not reached for them.
     */
    void onImport() {
        JFileChooser chooser = new JFileChooser();
        if (chooser.showOpenDialog(panel) != JFileChooser.APPROVE_OPTION) return;
        try (Reader reader = new FileReader(chooser.getSelectedFile())) {
            for (Object trigger : (List) xstream().fromXML(reader)) model.addElement((Trigger) trigger);
            save();
        } catch (Exception e) {
            JOptionPane.showMessageDialog(panel, e.getMessage());
        }
    }

    /**
     * The triggers are written as an `ArrayList`, the same shape that `onImport` casts back to
     * `List`. Write errors are shown as a message.
     */
    void onExport() {
        JFileChooser chooser = new JFileChooser();
        if (chooser.showSaveDialog(panel) != JFileChooser.APPROVE_OPTION) return;
        try (Writer writer = new FileWriter(chooser.getSelectedFile())) {
            xstream().toXML(new ArrayList<Trigger>(getTriggers()), writer);
        } catch (Exception e) {
            JOptionPane.showMessageDialog(panel, e.getMessage());
        }
    }

    /**
     * For example, after editing row 2, `editedIndex` is 2, so row 2 is replaced; after Add, it is
     * -1, so the result is appended. Either way the whole list is then saved.
     */
    public void onFinished(TriggerEditor source, Trigger result) {
        if (editedIndex < 0) model.addElement(result);
        else model.set(editedIndex, result);
        save();
    }

    /**
     * The model changes only in `onFinished`, so a cancelled edit leaves nothing to undo.
     */
    public void onCancelled(TriggerEditor source) {
    }

    /**
     * The model is already updated before a save starts, so neither the saver's completion nor its
     * cancellation changes the list.
     */
    public void onComplete(TriggerSaver triggerSaver, List<Trigger> triggers) {
    }

    public void onCancel(TriggerSaver triggerSaver) {
    }

    /**
     * The saver always receives a copy of the full current list, never a single trigger.
     */
    private void save() {
        saver.saveTriggers(this, managementService, domain, new ArrayList<Trigger>(getTriggers()));
    }

    private static XStream xstream() {
        XStream xstream = new XStream();
        // XStream creates, while reading, only classes matching these package patterns; a class
        // outside them stops the import with an error.
        xstream.allowTypesByWildcard(new String[]{"com.elrorio.**", "java.util.**", "java.lang.**"});
        return xstream;
    }
}
