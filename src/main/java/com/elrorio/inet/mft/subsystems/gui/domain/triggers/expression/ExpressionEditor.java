/*
 * Fills a list with the variable names of an event class's bean properties. When
 * DoubleClickAdapter reports a double-click, it inserts the selected name into the expression text
 * at the caret, replacing any selected text. The list holds only the names of the last class
 * given, so setEventClass must be called again whenever the event type changes.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.triggers.expression;

import com.elrorio.inet.mft.workflow.TriggerRunner;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.text.JTextComponent;

/**
 * Lists the properties of the trigger's event and writes the one double-clicked into the expression.
 */
public class ExpressionEditor {
    private final JList<String> list;
    private final DefaultListModel<String> names;
    private final JTextComponent text;

    public ExpressionEditor(JList<String> list, JTextComponent text) {
        this.list = list;
        this.text = text;
        names = new DefaultListModel<String>();
        list.setModel(names);
        list.addMouseListener(new DoubleClickAdapter(this));
    }

    public void setEventClass(Class eventClass) {
        names.clear();
        if (eventClass == null) return;
        try {
            // Using Object.class as the stop class leaves out properties inherited from Object,
            // such as getClass.
            BeanInfo info = Introspector.getBeanInfo(eventClass, Object.class);
            for (PropertyDescriptor property : info.getPropertyDescriptors()) names.addElement(TriggerRunner.variableName(property));
        } catch (IntrospectionException e) {
            // If introspection fails, the list is left empty rather than partly filled.
            names.clear();
        }
    }

    void onDoubleClick() {
        String name = list.getSelectedValue();
        // When no name is selected, the text is left unchanged.
        if (name != null) text.replaceSelection(name);
    }
}
