/*
 * Shows a domain's web themes in a single-selection table with Add, Edit, Logo and Remove buttons.
 * Each button press goes to the DomainStatisticsPanel given to show, together with the selected
 * theme and, for edit, its row. show must come before any button press, and close drops the
 * listener and empties the table. The Edit, Logo and Remove buttons are enabled only while a row
 * is selected.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.urlbranding;

import com.elrorio.inet.mft.WebTheme;
import com.elrorio.inet.mft.subsystems.gui.PanelFeature;
import com.elrorio.util.LocalizedStrings;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

/**
 * The web themes of a domain: a table and the buttons that add, edit, preview and remove them.
 */
public class UrlBrandingView implements PanelFeature {

	final LocalizedStrings messages = new LocalizedStrings("com.elrorio.inet.mft.subsystems.gui.resources.Strings");
	/**
	 * Replaced as a whole by setThemes; table rows are used as indexes into this list.
	 */
	List<WebTheme> themes = new ArrayList<WebTheme>();
	/**
	 * The same object as listener while the view is shown, and null after close.
	 */
	UrlBuilder urlMapping;
	/**
	 * Declared before table because field initializers run in order, and the table is built from
	 * this model.
	 */
	private final ThemeTableModel model = new ThemeTableModel(this);
	final JTable table = new JTable(model);
	final JButton addButton = new JButton("Add...");
	final JButton editButton = new JButton("Edit...");
	final JButton previewButton = new JButton("Logo...");
	final JButton removeButton = new JButton("Remove");
	private final JPanel panel = new JPanel(new BorderLayout());
	private DomainStatisticsPanel listener;

	public UrlBrandingView() {
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.getSelectionModel().addListSelectionListener(new ThemeSelectionListener(this));
		addButton.addActionListener(new AddThemeListener(this));
		editButton.addActionListener(new EditThemeListener(this));
		previewButton.addActionListener(new PreviewLogoListener(this));
		removeButton.addActionListener(new RemoveThemeListener(this));
		JPanel buttons = new JPanel();
		buttons.add(addButton);
		buttons.add(editButton);
		buttons.add(previewButton);
		buttons.add(removeButton);
		panel.add(new JScrollPane(table), BorderLayout.CENTER);
		panel.add(buttons, BorderLayout.SOUTH);
		// Sets the initial button state: nothing is selected yet, so the three row buttons start
		// disabled.
		selectionChanged();
	}

	public String getTitle() {
		return "URL branding";
	}

	public JComponent getComponent() {
		return panel;
	}

	public void show(DomainStatisticsPanel listener) {
		this.listener = listener;
		this.urlMapping = listener;
	}

	public void close() {
		listener = null;
		urlMapping = null;
		// Passes a new empty list, which also disables the row buttons through setThemes.
		setThemes(new ArrayList<WebTheme>());
	}

	public void setThemes(List<WebTheme> themes) {
		this.themes = themes;
		// Makes the table reread all rows, which also clears its selection, so selectionChanged
		// then updates the buttons.
		model.fireTableDataChanged();
		selectionChanged();
	}

	void addTheme() {
		listener.onAddTheme(this);
	}

	void editTheme() {
		// The selected table row is used directly as the list index, since no sorter is installed
		// on this table.
		int row = table.getSelectedRow();
		listener.onEditTheme(this, themes.get(row), row);
	}

	void previewLogo() {
		listener.onThemePreview(this, themes.get(table.getSelectedRow()));
	}

	void removeTheme() {
		listener.onRemoveRequested(this, themes.get(table.getSelectedRow()));
	}

	void selectionChanged() {
		// getSelectedRow returns -1 when nothing is selected.
		boolean selected = table.getSelectedRow() >= 0;
		editButton.setEnabled(selected);
		previewButton.setEnabled(selected);
		removeButton.setEnabled(selected);
	}
}
