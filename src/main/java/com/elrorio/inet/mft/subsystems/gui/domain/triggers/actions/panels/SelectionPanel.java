/*
 * A labelled, editable combo box for a parameter picked from a list. setChoices rebuilds the model
 * and puts an empty first entry in front when the parameter is optional. setValue selects the
 * given value or a fallback. Each action event from the box goes to the registered PanelAction as
 * a PanelEvent from this panel.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.triggers.actions.panels;

import com.elrorio.inet.mft.subsystems.gui.domain.triggers.actions.FormPanel;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

/**
 * A parameter chosen from a list; where it is optional, it may be left empty.
 */
public class SelectionPanel extends FormPanel implements ValueModel, ActionListener {
    private final boolean optional;
    private final JComboBox<String> box;
    private PanelAction listener;

    public SelectionPanel(String name, boolean optional) {
        super(name);
        this.optional = optional;
        box = new JComboBox<String>();
        // Because the box is editable, a value that is not in the list can be typed in or set, and
        // getValue returns that value.
        box.setEditable(true);
        box.addActionListener(this);
        add(box, BorderLayout.CENTER);
    }

    public void setChoices(List<String> choices) {
        setChoices(choices.toArray(new String[0]));
    }

    public void setChoices(String[] choices) {
        DefaultComboBoxModel<String> model = new DefaultComboBoxModel<String>();
        // The empty entry comes first so that an optional parameter can be left blank.
        if (optional) model.addElement("");
        for (String choice : choices) model.addElement(choice);
        box.setModel(model);
    }

    public void setValue(String value) {
        // When value is null, the fallback is an empty string if the parameter is optional or the
        // list is empty, and the first entry otherwise. Example: a required panel with choices [a,
        // b] given null selects "a".
        box.setSelectedItem(value != null ? value : optional || box.getItemCount() == 0 ? "" : box.getItemAt(0));
    }

    public String getValue() {
        Object value = box.getSelectedItem();
        // When nothing is selected the result is an empty string, never null.
        return value != null ? value.toString() : "";
    }

    public void setListener(PanelAction listenerIn) {
        listener = listenerIn;
    }

    public void actionPerformed(ActionEvent e) {
        // Fires on every action event from the box, so the listener also hears about selections
        // made through setValue.
        if (listener != null) listener.accept(new PanelEvent(this));
    }
}
