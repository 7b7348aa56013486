/*
 * Shows the given log searches by name in a combo box beside Show and Delete buttons, which pass
 * the chosen search to the view's showSearch or deleteSearch. The combo's positions line up with
 * the list's, so a selected index picks the matching LogSearch. The buttons are enabled only while
 * something is selected.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.logging;

import com.elrorio.inet.mft.LogSearch;

import java.awt.FlowLayout;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;

/**
 * A choice of log search, with the buttons that show and delete the chosen one.
 */
class LogSearchListPanel {

    private final JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    private final JComboBox<String> searchBox = new JComboBox<String>();
    private final JButton showButton = new JButton("Show");
    private final JButton deleteButton = new JButton("Delete");
    private final LogSearchView view;
    private final List<LogSearch> searches;

    LogSearchListPanel(LogSearchView view, List<LogSearch> searches) {
        this.view = view;
        this.searches = searches;
        // Names go in the list's order, which keeps combo index i pointing at searches.get(i).
        for (LogSearch search : searches) {
            searchBox.addItem(search.getName());
        }
        searchBox.addItemListener(new SelectionItemListener(this));
        showButton.addActionListener(new CommandActionListener(this));
        deleteButton.addActionListener(new ContextActionListener(this));
        panel.add(searchBox);
        panel.add(showButton);
        panel.add(deleteButton);
        // Sets the buttons' starting state: with an empty list the index is -1 and both stay
        // disabled.
        onSelectionChanged();
    }

    void onCommand() {
        view.showSearch(searches.get(searchBox.getSelectedIndex()));
    }

    void onContextAction() {
        view.deleteSearch(searches.get(searchBox.getSelectedIndex()));
    }

    void onSelectionChanged() {
        showButton.setEnabled(searchBox.getSelectedIndex() >= 0);
        deleteButton.setEnabled(searchBox.getSelectedIndex() >= 0);
    }
}
