/*
 * Lists the domain's log search names and forwards the user's picks to a LogSearchView. A double
 * click or the space key shows the selected search, Delete deletes it, and Refresh asks the view
 * to refresh. setSearches supplies the view and the searches, and until then every handler does
 * nothing. Each selected index is looked up in the searches list, whose order the names follow.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.logging;

import com.elrorio.inet.mft.LogSearch;
import com.elrorio.inet.mft.subsystems.gui.PanelFeature;

import java.awt.BorderLayout;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The log searches tab: the domain's searches, one opened by a double click or the space key, with the buttons that
 * refresh them and delete one.
 */
public class LoggingPanel implements PanelFeature {

    private final DefaultListModel<String> names = new DefaultListModel<String>();
    private final JList<String> list = new JList<String>(names);
    private final JPanel panel = new JPanel(new BorderLayout());
    final JButton refreshButton = new JButton("Refresh");
    final JButton deleteButton = new JButton("Delete");
    private LogSearchView view;
    private List<LogSearch> searches;

    public LoggingPanel() {
        list.addMouseListener(new MouseClickAdapter(this));
        list.addKeyListener(new SpaceKeyAdapter(this));
        refreshButton.addActionListener(e -> {
            if (view != null) {
                view.refreshView();
            }
        });
        deleteButton.addActionListener(e -> {
            // Without a selection the index is -1, which would not be a valid index into searches.
            if (view != null && list.getSelectedIndex() >= 0) {
                view.deleteSearch(searches.get(list.getSelectedIndex()));
            }
        });
        JPanel buttons = new JPanel();
        buttons.add(refreshButton);
        buttons.add(deleteButton);
        panel.add(new JScrollPane(list), BorderLayout.CENTER);
        panel.add(buttons, BorderLayout.SOUTH);
    }

    public String getTitle() {
        return "Log searches";
    }

    public JComponent getComponent() {
        return panel;
    }

    public void setSearches(LogSearchView view, List<LogSearch> searches) {
        this.view = view;
        this.searches = searches;
        // The model is refilled, not appended to, so list index i matches searches.get(i).
        names.clear();
        for (LogSearch search : searches) {
            names.addElement(search.getName());
        }
    }

    void handleMouseClick(MouseEvent event) {
        // Exactly two clicks open the search; a single click only selects, and a third click in
        // the same series does nothing.
        if (event.getClickCount() == 2) {
            handleSpaceKey();
        }
    }

    void handleSpaceKey() {
        if (view != null && list.getSelectedIndex() >= 0) {
            view.showSearch(searches.get(list.getSelectedIndex()));
        }
    }
}
