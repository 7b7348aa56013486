/*
 * Spinner editor panel holding a single JTextField that keeps text and value in step both ways:
 * each document edit passes the whole field text to the RangeNumberModel, and each spinner change
 * writes the model's value back as text. The panel is its own LayoutManager, stretching the field
 * over the area inside the insets and reporting the field's size plus the insets. Baseline queries
 * are forwarded to the field so the spinner lines up with neighbouring text.
 */
package com.elrorio.util.gui.elements;

import com.elrorio.util.Checks;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class SpinnerTextEditor extends JPanel implements ChangeListener, DocumentListener, LayoutManager {

    private final TextFieldSpinner spinner;
    private final RangeNumberModel model;
    private final JTextField textField;

    public SpinnerTextEditor(TextFieldSpinner spinner) {
        // The panel starts with no layout; initialize installs this object as the layout once the
        // field is added.
        super(null);
        Checks.notNull(spinner);
        this.spinner = spinner;
        // Throws ClassCastException if the spinner's model is not a RangeNumberModel.
        this.model = (RangeNumberModel)this.spinner.getModel();
        textField = new JTextField();
        initialize();
    }

    public JTextField getTextField() {
        return textField;
    }

    public void insertUpdate(DocumentEvent e) {
        model.setValueText(textField.getText());
    }

    public void removeUpdate(DocumentEvent e) {
        model.setValueText(textField.getText());
    }

    public void changedUpdate(DocumentEvent e) {
        model.setValueText(textField.getText());
    }

    public void stateChanged(ChangeEvent changeEvent) {
        textField.setText(model.getValue().toString());
    }

    /**
     * No bookkeeping is needed because the layout only uses component 0.
     */
    public void addLayoutComponent(String name, Component comp) {}

    public void removeLayoutComponent(Component comp) {}

    public Dimension preferredLayoutSize(Container parent) {
        Dimension size = insetSize(parent);
        if (parent.getComponentCount() > 0) {
            Dimension childSize = getComponent(0).getPreferredSize();
            // Insets of 2 on every side around a 100 by 20 field give 104 by 24.
            size.width += childSize.width;
            size.height += childSize.height;
        }
        return size;
    }

    public Dimension minimumLayoutSize(Container parent) {
        Dimension size = insetSize(parent);
        if (parent.getComponentCount() > 0) {
            Dimension childSize = getComponent(0).getMinimumSize();
            size.width += childSize.width;
            size.height += childSize.height;
        }
        return size;
    }

    public void layoutContainer(Container parent) {
        if (parent.getComponentCount() > 0) {
            Insets inset = parent.getInsets();

            int w = parent.getWidth() - (inset.left + inset.right);
            int h = parent.getHeight() - (inset.top + inset.bottom);

            // Uses this panel's component 0, which matches parent because the layout is installed
            // only on this panel.
            getComponent(0).setBounds(inset.left, inset.top, w, h);
        }
    }

    @Override
    public int getBaseline(int width, int height) {
        super.getBaseline(width, height);

        Insets insets = getInsets();
        int bl = getComponent(0).getBaseline(width - insets.left - insets.right, height - insets.top - insets.bottom);
        // The field's baseline is measured inside the insets and shifted by the top inset: a top
        // inset of 3 and a field baseline of 14 give 17, while -1 stays -1.
        return bl >= 0 ? bl + insets.top : -1;
    }

    @Override
    public Component.BaselineResizeBehavior getBaselineResizeBehavior() {
        return getComponent(0).getBaselineResizeBehavior();
    }

    private Dimension insetSize(Container parent) {
        Insets insets = parent.getInsets();
        int w = insets.left + insets.right;
        int h = insets.top + insets.bottom;
        return new Dimension(w, h);
    }

    private void initialize() {
        configureTextField();
        add(textField);
        setLayout(this);
        // Text is set before the listeners are registered, so this first setText does not echo
        // back into the model.
        updateText();
        registerListeners();
    }

    private void configureTextField() {
        textField.setEditable(true);
        textField.setInheritsPopupMenu(true);
    }

    private void updateText() {
        textField.setText(spinner.getValue().toString());
    }

    private void registerListeners() {
        textField.getDocument().addDocumentListener(this);
        spinner.addChangeListener(this);
    }


}
