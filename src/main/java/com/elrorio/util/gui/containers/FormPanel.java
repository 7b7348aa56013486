package com.elrorio.util.gui.containers;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Allows easier building of panels containing many input controls. Controls can be easily aligned to
 * each other using an internally-managed GridBagLayout.
 */
public class FormPanel extends JPanel {

    /**
     * Next row to fill; createConstraints reads it, so it is incremented only after a whole row is
     * added.
     */
    private int rowIndex = 0;
    /**
     * These settings are read when a row is added; changing them later does not affect rows
     * already placed.
     */
    private boolean fillTextFields = true;
    private boolean stretchSecondColumn = true;
	private int anchor = GridBagConstraints.WEST;

    public FormPanel() {
        setLayout(new GridBagLayout());
        // A filler at row 99 with vertical weight keeps the rows packed at the top, as long as
        // fewer than 99 rows are added.
        addFiller();
    }

    private void addFiller() {
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 99;
        c.insets = new Insets(12, 0, 0, 0);
        c.weighty = 1.0;
        c.fill = GridBagConstraints.VERTICAL;
        add(new JLabel(), c);
    }

    /**
     * If true, text fields, text areas and scroll panes will grow horizontally to fill their cell.
     * If false, components will not fill their cell.
     */
    public void setFillTextFields(boolean fillTextFields) {
        this.fillTextFields = fillTextFields;
    }

    /**
     * If true, the second column will stretch horizontally along with the panel. If false, the second
     * column width will be the minimum size needed to accommodate the components. True by default.
     */
    public void setStretchSecondColumn(boolean stretchSecondColumn) {
        this.stretchSecondColumn = stretchSecondColumn;
    }

	/**
	 * Return the anchor seen by all components
	 */
	public int getAnchor() {
		return anchor;
	}

	/**
	 * Set the anchor for all components. Default is WEST.
	 */
	public void setAnchor(int anchor) {
		this.anchor = anchor;
	}

    /**
     * Add a full-row component
     */
    public void addRow(JComponent component) {
        addRow(new JComponent[] { component });
    }

    /**
     * Add a label and control to the next line
     */
    public void addRow(JComponent label, JComponent control) {
        addRow(new JComponent[] { label, control });
    }

    /**
     * Add a label and control to the next line. The control will span (w) columns.
     * @param w The number of columns to use
     */
    public void addRow(JComponent label, JComponent control, int w) {
        add(label, createConstraints(0, label));
        GridBagConstraints constraints = createConstraints(1, control);
        // Overrides the default gridwidth of 1 set by GridBagConstraints.
        constraints.gridwidth = w;
        add(control, constraints);
        rowIndex++;
    }

    /**
     * Add three components to a single row, one per column.
     */
    public void addRow(JComponent c1, JComponent c2, JComponent c3) {
        addRow(new JComponent[] { c1, c2, c3 });
    }

    /**
     * Add four components to a single row, one per column.
     */
    public void addRow(JComponent c1, JComponent c2, JComponent c3, JComponent c4) {
        addRow(new JComponent[] { c1, c2, c3, c4 });
    }

    /**
     * Add components to a single row, one per column.
     */
    public void addRow(JComponent[] components) {
        // Each component's column is its position in the array.
        for (int i = 0; i < components.length; i++) {
            JComponent c = components[i];
            add(c, createConstraints(i, c));
        }
        rowIndex++;
    }

    private GridBagConstraints createConstraints(int column, JComponent component) {
        GridBagConstraints result = new GridBagConstraints();
        result.gridx = column;
        result.gridy = rowIndex;
        result.insets = insetsFor(column);
        result.weightx = weightFor(column);
		result.anchor = anchor;
        result.fill = fillFor(component);
        return result;
    }

    /**
     * Example: the second row, column 2 gets 12 pixels of top and left inset; the first row,
     * column 0 gets none. Protected so subclasses can change the spacing.
     */
    protected Insets insetsFor(int column) {
        return new Insets(rowIndex > 0 ? 12 : 0, column > 0 ? 12 : 0, 0, 0);
    }

    protected double weightFor(int column) {
        // Only column 1 can carry horizontal weight, so only it absorbs spare width when
        // stretching is on.
        return column == 1 && stretchSecondColumn ? 1.0 : 0.0;
    }

    protected int fillFor(JComponent component) {
        // Only text fields, text areas and scroll panes fill; all other components keep their
        // preferred width.
        return fillTextFields && (component instanceof JTextField || component instanceof JTextArea || component instanceof JScrollPane) ?
                GridBagConstraints.HORIZONTAL : GridBagConstraints.NONE;
    }
}
