package com.elrorio.inet.mft.subsystems.gui.domain.triggers.expression;

import com.elrorio.util.gui.clipboard.ClipboardManager;

import java.awt.BorderLayout;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * The second page of the trigger editor: the condition the event must meet.
 */
public class ExpressionPanel {
    static final String[] MODES = {"Simple", "Advanced"};

    private final JPanel panel;
    final JTextArea expressionArea;
    final JComboBox<String> modeBox;
    final ExpressionEditor editor;

    public ExpressionPanel(ClipboardManager clipboard) {
        expressionArea = new JTextArea(6, 40);
        clipboard.install(expressionArea);
        modeBox = new JComboBox<String>(MODES);
        JList<String> properties = new JList<String>();
        editor = new ExpressionEditor(properties, expressionArea);

        panel = new JPanel(new BorderLayout(4, 4));
        panel.add(modeBox, BorderLayout.NORTH);
        panel.add(new JScrollPane(expressionArea), BorderLayout.CENTER);
        panel.add(new JScrollPane(properties), BorderLayout.EAST);
    }

    public JComponent getComponent() {
        return panel;
    }
}
