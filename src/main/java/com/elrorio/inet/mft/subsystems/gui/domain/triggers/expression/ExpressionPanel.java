/*
 * Builds the condition page: a mode combo at the top, the expression text area in the centre, the
 * event's property list on the right and a functions panel at the bottom. Its ExpressionEditor
 * links the property list to the text area. ExpressionStep reads and fills the text area and mode
 * combo directly through their package-visible fields.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.triggers.expression;

import com.elrorio.inet.mft.Function;
import com.elrorio.inet.mft.application.ApplicationDefaults;
import com.elrorio.inet.mft.subsystems.gui.domain.triggers.FunctionsPanel;
import com.elrorio.util.gui.clipboard.ClipboardManager;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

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
    /**
     * The combo's selected index is the mode stored in the trigger, so the order of this array
     * fixes what modes 0 and 1 mean.
     */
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
        FunctionsPanel functions = new FunctionsPanel();
        functions.setFunctions(functions(ApplicationDefaults.functionClasses));
        panel.add(functions.getComponent(), BorderLayout.SOUTH);
    }

    // the functions an expression may call, each under the name it is called by
    private static List<Function> functions(Class[] classes) {
        List<Function> functions = new ArrayList<Function>();
        for (Class type : classes) {
            // Removes a trailing "Function" from the simple class name and then lowercases its
            // first letter. Example: a class DateFormatFunction becomes "dateFormat". Each class
            // name needs at least one character before that suffix, because charAt(0) throws on an
            // empty name.
            String name = type.getSimpleName().replaceFirst("Function$", "");
            functions.add(new Function(Character.toLowerCase(name.charAt(0)) + name.substring(1), ""));
        }
        return functions;
    }

    public JComponent getComponent() {
        return panel;
    }
}
