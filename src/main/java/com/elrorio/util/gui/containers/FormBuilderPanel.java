/*
 * Lays out form rows in a GridBagLayout. Each addRow overload places its components in successive
 * columns of the current row, advances rowIndex and returns the panel, so calls can be chained.
 * The private constraint factories read rowIndex both for gridy and for the top margin, so a row
 * must be fully added before the counter moves on. Rows after the first get a 12-pixel top gap,
 * and many rows end with an empty weighted label that soaks up spare width so earlier cells keep
 * their preferred size.
 */
package com.elrorio.util.gui.containers;

import com.elrorio.util.gui.tools.ConstraintsBuilder;
import com.elrorio.util.gui.tools.GuiLayouts;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Allows easier building of panels containing many input controls. Controls can be easily aligned to
 * each other using an internally-managed GridBagLayout.
 */
public class FormBuilderPanel extends JPanel {

    /**
     * Grid row the next addRow fills; starts at 0 and rises by one per addRow or addComponent.
     * Being protected, subclasses can move it, which shifts every later row and its top margin.
     */
    protected int rowIndex;

    public FormBuilderPanel() {
        this.setLayout(new GridBagLayout());
    }

    public int getRowIndex() {
        return rowIndex;
    }

    /**
     * Replaces any existing border and returns this so it can be chained after the constructor.
     */
    public FormBuilderPanel withBorder() {
        this.setBorder(GuiLayouts.emptyBorder());
        return this;
    }

    /**
     * The etched line is outermost, with the GuiLayouts empty border inside it, between the line
     * and the controls.
     */
    public FormBuilderPanel withEtchedBorder() {
        this.setBorder(BorderFactory.createCompoundBorder(
          BorderFactory.createEtchedBorder(),
          GuiLayouts.emptyBorder()));

        return this;
    }

    /**
     * Add a label on its own line
     */
    public FormBuilderPanel addRow(final JLabel label) {
        // The label stays unstretched in column 0 while an empty label in column 1 takes weightx
        // 1.0 and horizontal fill, so the label keeps its preferred width.
        add(label, createConstraints(0, false));
        add(new JLabel(), createConstraints(1, true));
        rowIndex++;
        return this;
    }

    /**
     * The button gets button insets but no fill, and the empty label in column 2 takes the extra
     * width, so the button stays at preferred size beside the label.
     */
    public FormBuilderPanel addRow(final JLabel label, final JButton component) {
        add(label, createConstraints(0, false));
        add(component, createInsetConstraints(1, buttonInsets()));
        add(new JLabel(), createConstraints(2, true));
        rowIndex++;
        return this;
    }

    /**
     * Label, unstretched panel, its button, then a weighted empty label in column 3 absorbing the
     * remaining width.
     */
    public FormBuilderPanel addRow(final JLabel label, final JPanel component, final JButton panelButton) {
        add(label, createConstraints(0, false));
        add(component, createConstraints(1, false));
        add(panelButton, createInsetConstraints(2, buttonInsets()));
        add(new JLabel(), createConstraints(3, true));
        rowIndex++;
        return this;
    }

    /**
     * Add a label and text field to the next line
     */
    public FormBuilderPanel addRow(final JLabel label, final JTextField component) {
        // The field fills horizontally with weightx 1.0, so it widens as the panel grows and no
        // trailing filler is needed.
        add(label, createConstraints(0, false));
        add(component, createFillConstraints(1, true));
        rowIndex++;
        return this;
    }

    /**
     * The field starts at column 1 and spans colspan cells, for example 3 to line up under a
     * three-column row; it always stretches with weightx 1.0.
     */
    public FormBuilderPanel addRow(final JLabel label, final JTextField component, int colspan) {
        add(label, createConstraints(0, false));
        add(component, createSpanConstraints(1, colspan));
        rowIndex++;
        return this;
    }

    /**
     * Add a label, text field, and a button associated with the field
     */
    public FormBuilderPanel addRow(final JLabel label, final JTextField component, final JButton fieldButton) {
        // The field stretches in column 1 while the button keeps its preferred size in column 2,
        // right after the field.
        add(label, createConstraints(0, false));
        add(component, createFillConstraints(1, true));
        add(fieldButton, createInsetConstraints(2, buttonInsets()));
        rowIndex++;
        return this;
    }

    /**
     * Add a label and component to the next line
     */
    public FormBuilderPanel addRow(final JLabel label, final JComponent component) {
        // Same placement as the text-field row: the component fills column 1 and takes the spare
        // width.
        add(label, createConstraints(0, false));
        add(component, createFillConstraints(1, true));
        rowIndex++;
        return this;
    }

    /**
     * The radio button sits alone in column 0 with horizontal fill and weight 1.0; on row 0 its
     * label insets are all zero.
     */
    public FormBuilderPanel addRow(final JRadioButton radio) {
        add(radio, createConstraints(0, true));
        rowIndex++;
        return this;
    }

    /**
     * createComponentConstraints sets no fill here and never sets weightx, so the spinner keeps
     * its preferred size.
     */
    public FormBuilderPanel addRow(final JLabel label, final JSpinner spinner) {
        add(label, createConstraints(0, false));
        add(spinner, createComponentConstraints(1, false));
        rowIndex++;
        return this;
    }

    /**
     * gridwidth is set on the returned builder last, widening the cell to colspan columns without
     * making the spinner fill it.
     */
    public FormBuilderPanel addRow(final JLabel label, final JSpinner spinner, int colspan) {
        add(label, createConstraints(0, false));
        add(spinner, createComponentConstraints(1, false).gridwidth(colspan));
        rowIndex++;
        return this;
    }

    /**
     * Label, spinner, second label and button in columns 0 to 3, with a weighted empty label in
     * column 4 holding the spare width.
     */
    public FormBuilderPanel addRow(final JLabel label1, final JSpinner spinner1, final JLabel label2, final JButton button2) {
        add(label1, createConstraints(0, false));
        add(spinner1, createComponentConstraints(1, false));
        add(label2, createConstraints(2, false));
        add(button2, createInsetConstraints(3, buttonInsets()));
        add(new JLabel(), createConstraints(4, true));
        rowIndex++;

        return this;
    }

    /**
     * Add two label and spinner pairs to the next line
     */
    public FormBuilderPanel addRow(final JLabel label1, final JSpinner spinner1, final JLabel label2, final JSpinner spinner2) {
        // Two label-spinner pairs in columns 0 to 3; the empty label in column 4 takes the spare
        // width so the pairs stay packed to the left.
        add(label1, createConstraints(0, false));
        add(spinner1, createComponentConstraints(1, false));
        add(label2, createConstraints(2, false));
        add(spinner2, createComponentConstraints(3, false));
        add(new JLabel(), createConstraints(4, true));
        rowIndex++;
        return this;
    }

    /**
     * Add a label and text area to the next line
     */
    public FormBuilderPanel addRow(final JLabel label, final JTextArea component) {
        // The label anchors NORTHWEST rather than WEST so it lines up with the top of the tall
        // scroll pane, not its middle; labelInsets(0) gives it only the row's top margin.
        add(label, new ConstraintsBuilder()
          .gridx(0)
          .gridy(rowIndex)
          .anchor(GridBagConstraints.NORTHWEST)
          .insets(labelInsets(0))
          .fill(GridBagConstraints.NONE));

        // The area is wrapped in a scroll pane with both scroll bars always shown, and the pane,
        // not the area, goes into column 1 with the spare width.
        add(new JScrollPane(component, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS),
          createFillConstraints(1, true));

        rowIndex++;
        return this;
    }

    /**
     * Same as the text-area row above, except the scroll pane spans colspan columns through
     * createSpanConstraints.
     */
    public FormBuilderPanel addRow(final JLabel label, final JTextArea component, int colspan) {
        add(label, new ConstraintsBuilder()
          .gridx(0)
          .gridy(rowIndex)
          .anchor(GridBagConstraints.NORTHWEST)
          .insets(labelInsets(0))
          .fill(GridBagConstraints.NONE));

        add(new JScrollPane(component, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS),
          createSpanConstraints(1, colspan));

        rowIndex++;
        return this;
    }

    /**
     * Lists get the same top-anchored label and always-scrolling pane as text areas.
     */
    public FormBuilderPanel addRow(final JLabel label, final JList component) {
        add(label, new ConstraintsBuilder()
          .gridx(0)
          .gridy(rowIndex)
          .anchor(GridBagConstraints.NORTHWEST)
          .insets(labelInsets(0))
          .fill(GridBagConstraints.NONE));

        add(new JScrollPane(component, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS),
          createFillConstraints(1, true));

        rowIndex++;
        return this;
    }

    /**
     * Spanning variant of the list row; the pane covers colspan columns starting at column 1.
     */
    public FormBuilderPanel addRow(final JLabel label, final JList component, int colspan) {
        add(label, new ConstraintsBuilder()
          .gridx(0)
          .gridy(rowIndex)
          .anchor(GridBagConstraints.NORTHWEST)
          .insets(labelInsets(0))
          .fill(GridBagConstraints.NONE));

        add(new JScrollPane(component, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS),
          createSpanConstraints(1, colspan));

        rowIndex++;
        return this;
    }

    /**
     * The combo keeps its preferred width (fill NONE) while its column takes weightx 1.0, so spare
     * width becomes empty space to its right.
     */
    public FormBuilderPanel addRow(final JLabel label, final JComboBox combo) {
        add(label, createConstraints(0, false));
        add(combo, createWeightedConstraints(1, true));
        rowIndex++;
        return this;
    }

    /**
     * Here the combo's column gets no weight; the empty label in column 3 absorbs the spare width,
     * so the button stays next to the combo.
     */
    public FormBuilderPanel addRow(final JLabel label, final JComboBox combo, final JButton button1) {
        add(label, createConstraints(0, false));
        add(combo, createWeightedConstraints(1, false));
        add(button1, createInsetConstraints(2, buttonInsets()));
        add(new JLabel(), createConstraints(3, true));
        rowIndex++;
        return this;
    }

    /**
     * Two buttons follow the combo in columns 2 and 3, and the trailing filler moves to column 4.
     */
    public FormBuilderPanel addRow(final JLabel label, final JComboBox combo, final JButton button1, final JButton button2) {
        add(label, createConstraints(0, false));
        add(combo, createWeightedConstraints(1, false));
        add(button1, createInsetConstraints(2, buttonInsets()));
        add(button2, createInsetConstraints(3, buttonInsets()));
        add(new JLabel(), createConstraints(4, true));
        rowIndex++;
        return this;
    }

    /**
     * Delegates with fill true, so the check box spans two columns.
     */
    public FormBuilderPanel addRow(final JCheckBox checkBox) {
        return addRow(checkBox, true);
    }

    /**
     * Both boxes take one column each; column-1 check insets give the second a 5-pixel left gap
     * against the first box's -5.
     */
    public FormBuilderPanel addRow(final JCheckBox checkBox1, final JCheckBox checkBox2) {
        add(checkBox1, createCheckConstraints(0, false));
        add(checkBox2, createCheckConstraints(1, false));
        rowIndex++;
        return this;
    }

    /**
     * With fill true the box spans columns 0 and 1 through gridwidth 2; either way it fills
     * horizontally with weightx 1.0.
     */
    public FormBuilderPanel addRow(final JCheckBox checkBox, final boolean fill) {
        add(checkBox, createCheckConstraints(0, fill));
        rowIndex++;
        return this;
    }

    /**
     * Both the check box and the field carry weightx 1.0, so their columns share the spare width.
     */
    public FormBuilderPanel addRow(final JCheckBox checkBox, final JTextField component) {
        add(checkBox, createCheckConstraints(0, false));
        add(component, createFillConstraints(1, true));
        rowIndex++;
        return this;
    }

    /**
     * The fill flag applies to the spinner only; the check box always takes a single column.
     */
    public FormBuilderPanel addRow(final JCheckBox checkBox, final JSpinner spinner, final boolean fill) {
        add(checkBox, createCheckConstraints(0, false));
        add(spinner, createComponentConstraints(1, fill));
        rowIndex++;
        return this;
    }

    /**
     * Shortcut that keeps the spinner at its preferred width.
     */
    public FormBuilderPanel addRow(final JCheckBox checkBox, final JSpinner spinner) {
        return addRow(checkBox, spinner, false);
    }

    /**
     * The field fills column 1 but has no weight, so extra width goes to the weighted check-box
     * column.
     */
    public FormBuilderPanel addRow(final JCheckBox checkBox, final JTextField component, final JLabel label, final JSpinner spinner) {
        add(checkBox, createCheckConstraints(0, false));
        add(component, createFillConstraints(1, false));
        add(label, createConstraints(2, false));
        add(spinner, createComponentConstraints(3, false));
        rowIndex++;
        return this;
    }

    /**
     * Both spinners fill their columns, and label2 in column 4 fills with weight 1.0, acting as
     * the row's filler.
     */
    public FormBuilderPanel addRow(final JCheckBox checkBox, final JSpinner spinner, final JLabel label, final JSpinner spinner2, final JLabel label2) {
        add(checkBox, createCheckConstraints(0, false));
        add(spinner, createComponentConstraints(1, true));
        add(label, createConstraints(2, false));
        add(spinner2, createComponentConstraints(3, true));
        add(label2, createConstraints(4, true));
        rowIndex++;
        return this;
    }

    /**
     * The field fills but has no weight and the button keeps its preferred size, so spare width
     * goes to the check-box column.
     */
    public FormBuilderPanel addRow(final JCheckBox checkBox, final JTextField component, final JButton componentButton) {
        add(checkBox, createCheckConstraints(0, false));
        add(component, createFillConstraints(1, false));
        add(componentButton, createInsetConstraints(2, buttonInsets()));
        rowIndex++;
        return this;
    }

    /**
     * The combo keeps its preferred size while its column takes weightx 1.0, alongside the
     * check-box column.
     */
    public FormBuilderPanel addRow(final JCheckBox checkBox, final JComboBox combo) {
        add(checkBox, createCheckConstraints(0, false));
        add(combo, createWeightedConstraints(1, true));
        rowIndex++;
        return this;
    }

    public FormBuilderPanel addRow(final JButton[] buttons) {
        // Every button in the row gets the same insets: 5 pixels above unless this is row 0, and 5
        // to the left, so row 0 gives (0,5,0,0) and row 3 gives (5,5,0,0).
        Insets insets = new Insets(rowIndex == 0 ? 0 : 5, 5, 0, 0);

        for (int i = 0; i < buttons.length; i++) {
            add(buttons[i], createInsetConstraints(i, insets));
        }

        rowIndex++;
        return this;
    }

    /**
     * rowIndex advances by one whatever row c names, so passing gridy = getRowIndex() keeps later
     * rows directly below it.
     */
    public FormBuilderPanel addComponent(final JComponent component, final GridBagConstraints c) {
        add(component, c);
        rowIndex++;
        return this;
    }

    /**
     * Does not advance rowIndex; later rows sit above the spacer while rowIndex stays below 99,
     * and its weighty 1.0 pushes them to the top of any extra height.
     */
    public FormBuilderPanel addSpacer() {
        this.add(new JLabel(), new ConstraintsBuilder()
          .gridx(0)
          .gridy(99)
          .insets(12, 0, 0, 0)
          .weighty(1.0)
          .fill(GridBagConstraints.VERTICAL));

        return this;
    }

    /**
     * Label-style cell: WEST anchor, label insets, and with allowFill both horizontal fill and
     * weightx 1.0, as used by the trailing filler labels. Example: row 2, column 1, allowFill
     * false gives insets (12,10,0,0), fill NONE and weightx 0.
     */
    private ConstraintsBuilder createConstraints(final int col, final boolean allowFill) {
        return new ConstraintsBuilder()
          .gridx(col)
          .gridy(rowIndex)
          .anchor(GridBagConstraints.WEST)
          .insets(labelInsets(col))
          .fill(allowFill ? GridBagConstraints.HORIZONTAL : GridBagConstraints.NONE)
          .weightx(allowFill ? 1.0 : 0.0);
    }

    /**
     * Always fills horizontally with button insets; stretch only picks a weightx of 1.0 or 0.
     */
    private ConstraintsBuilder createFillConstraints(final int col, final boolean stretch) {
        return new ConstraintsBuilder()
          .gridx(col)
          .gridy(rowIndex)
          .anchor(GridBagConstraints.WEST)
          .insets(buttonInsets())
          .fill(GridBagConstraints.HORIZONTAL)
          .weightx(stretch ? 1.0 : 0.0);
    }

    /**
     * Like a stretched fill cell, but the component covers colspan columns from col.
     */
    private ConstraintsBuilder createSpanConstraints(final int col, final int colspan) {
        return new ConstraintsBuilder()
          .gridx(col)
          .gridy(rowIndex)
          .gridwidth(colspan)
          .anchor(GridBagConstraints.WEST)
          .insets(buttonInsets())
          .fill(GridBagConstraints.HORIZONTAL)
          .weightx(1.0);
    }

    /**
     * Sets fill from the flag but never sets weightx.
     */
    private ConstraintsBuilder createComponentConstraints(final int col, final boolean fill) {
        return new ConstraintsBuilder()
          .gridx(col)
          .gridy(rowIndex)
          .anchor(GridBagConstraints.WEST)
          .insets(buttonInsets())
          .fill(fill ? GridBagConstraints.HORIZONTAL : GridBagConstraints.NONE);
    }

    /**
     * The caller supplies the insets, such as buttonInsets or the button-row insets from
     * addRow(JButton[]); no fill keeps the component at its preferred size.
     */
    private ConstraintsBuilder createInsetConstraints(final int col, final Insets insets) {
        return new ConstraintsBuilder()
          .gridx(col)
          .gridy(rowIndex)
          .anchor(GridBagConstraints.WEST)
          .insets(insets)
          .fill(GridBagConstraints.NONE);
    }

    /**
     * Never fills; stretch gives the column its weight while the component stays at its preferred
     * width.
     */
    private ConstraintsBuilder createWeightedConstraints(final int col, final boolean stretch) {
        return new ConstraintsBuilder()
          .gridx(col)
          .gridy(rowIndex)
          .anchor(GridBagConstraints.WEST)
          .insets(buttonInsets())
          .fill(GridBagConstraints.NONE)
          .weightx(stretch ? 1.0 : 0.0);
    }

    /**
     * span true makes the cell two columns wide; check cells always fill horizontally with weightx
     * 1.0 and use fieldInsets.
     */
    private ConstraintsBuilder createCheckConstraints(final int col, final boolean span) {
        return new ConstraintsBuilder()
          .gridx(col)
          .gridy(rowIndex)
          .gridwidth(span ? 2 : 1)
          .anchor(GridBagConstraints.WEST)
          .insets(fieldInsets(col))
          .fill(GridBagConstraints.HORIZONTAL)
          .weightx(1.0);
    }

    /**
     * Top margin comes from the row, and the left gap is 10 for every column except the first; row
     * 0, column 0 gives (0,0,0,0).
     */
    private Insets labelInsets(final int col) {
        return new Insets(topMargin(), col == 0 ? 0 : 10, 0, 0);
    }

    /**
     * Column 0 gets a -5 left inset, moving the component 5 pixels left of its cell edge, while
     * later columns get +5.
     */
    private Insets fieldInsets(final int col) {
        return new Insets(topMargin(), col == 0 ? -5 : 5, 0, 0);
    }

    /**
     * The left gap is 10 pixels whatever the column.
     */
    private Insets buttonInsets() {
        return new Insets(topMargin(), 10, 0, 0);
    }

    /**
     * No gap above row 0 and 12 pixels above each later row.
     */
    private int topMargin() {
        return rowIndex == 0 ? 0 : 12;
    }
}
