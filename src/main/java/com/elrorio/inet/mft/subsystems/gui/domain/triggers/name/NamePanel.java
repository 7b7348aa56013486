/*
 * Builds the first page of the trigger editor as a two-column grid of labels and inputs:
 * description, event type, an enabled check box, and the active-from and active-to fields. The
 * event combo lists ApplicationDefaults.eventClasses and shows each entry by its simple class
 * name. NameStep fills and reads the inputs through their package-visible fields.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.triggers.name;

import com.elrorio.inet.mft.application.ApplicationDefaults;
import com.elrorio.util.gui.clipboard.ClipboardManager;

import java.awt.Component;
import java.awt.GridLayout;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The first page of the trigger editor: the trigger's description, the event it runs on and when it is active.
 */
public class NamePanel {
    static final Class[] EVENTS = ApplicationDefaults.eventClasses;

    private final JPanel panel;
    final JTextField descriptionField;
    final JComboBox<Class> eventBox;
    final JCheckBox enabledBox;
    final JTextField activeFromField;
    final JTextField activeToField;

    public NamePanel(ClipboardManager clipboard) {
        descriptionField = new JTextField(30);
        eventBox = new JComboBox<Class>(EVENTS);
        eventBox.setRenderer(new DefaultListCellRenderer() {
            public Component getListCellRendererComponent(JList l, Object value, int index, boolean selected, boolean focus) {
                // Shows the Class by its simple name, so an event class named UploadEvent appears
                // as "UploadEvent"; a null entry appears empty.
                return super.getListCellRendererComponent(l, value != null ? ((Class) value).getSimpleName() : "", index, selected, focus);
            }
        });
        enabledBox = new JCheckBox("Enabled");
        activeFromField = new JTextField(16);
        activeToField = new JTextField(16);
        // Only the three text fields get the clipboard menu; the combo box and check box do not.
        for (JTextField field : new JTextField[]{descriptionField, activeFromField, activeToField}) {
            clipboard.install(field);
        }

        panel = new JPanel(new GridLayout(0, 2, 4, 4));
        panel.add(new JLabel("Description:"));
        panel.add(descriptionField);
        panel.add(new JLabel("Event:"));
        panel.add(eventBox);
        // The blank label keeps the check box in the right-hand column of the two-column grid.
        panel.add(new JLabel(""));
        panel.add(enabledBox);
        // The pattern shown in this label must match NameStep.DATE_FORMAT, the pattern submit uses
        // to parse the text.
        panel.add(new JLabel("Active from (yyyy-MM-dd HH:mm):"));
        panel.add(activeFromField);
        panel.add(new JLabel("Active to (yyyy-MM-dd HH:mm):"));
        panel.add(activeToField);
    }

    public JComponent getComponent() {
        return panel;
    }
}
