/*
 * Wraps one text component as a labelled form row, adding " *" to the label of a required
 * parameter. A text area is placed in a scroll pane, and a "..." button is added when browse is
 * true. Every change to the document is sent to the registered PanelAction as a PanelEvent from
 * this panel. The button's listener calls handleAction, which forwards only to a listener that is
 * also a PanelHandler.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.triggers.actions.panels;

import com.elrorio.inet.mft.subsystems.gui.domain.triggers.actions.FormPanel;
import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

/**
 * A text parameter of an action form, with a button choosing the value where the parameter names a path.
 */
public class ParameterPanel extends FormPanel implements DocumentListener {
    private final JTextComponent text;
    private PanelAction listener;

    public ParameterPanel(ClipboardContextMenu clip, String name, boolean required, JTextComponent text, boolean browse) {
        // Example: name "Host" with required set to true gives the label "Host *".
        super(required ? name + " *" : name);
        this.text = text;
        // A null clip leaves the component without the clipboard context menu.
        if (clip != null) clip.install(text);
        add(text instanceof JTextArea ? new JScrollPane(text) : text, BorderLayout.CENTER);
        if (browse) {
            JButton button = new JButton("...");
            button.addActionListener(new PanelActionListener(this));
            add(button, BorderLayout.EAST);
        }
        text.getDocument().addDocumentListener(this);
    }

    public String getValue() {
        return text.getText();
    }

    public void setValue(String value) {
        // Null is shown as empty text. setText also fires document events, so the listener is told
        // about changes made in code as well as typed ones.
        text.setText(value != null ? value : "");
    }

    public void setListener(PanelAction listenerIn) {
        listener = listenerIn;
    }

    void handleAction() {
        // Any other listener, or no listener at all, makes the button do nothing.
        if (listener instanceof PanelHandler) ((PanelHandler) listener).handle(this);
    }

    public void insertUpdate(DocumentEvent e) {
        changed();
    }

    public void removeUpdate(DocumentEvent e) {
        changed();
    }

    public void changedUpdate(DocumentEvent e) {
        changed();
    }

    private void changed() {
        if (listener != null) listener.accept(new PanelEvent(this));
    }
}
