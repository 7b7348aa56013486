/*
 * Shows read-only text with a page spinner, a Refresh button and a Hold box, and forwards page
 * changes and refresh presses to an optional page listener. The view only reports these events; it
 * does not act on Hold itself, and isHeld only reports the box. New text comes in through setText.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.logging;

import com.elrorio.inet.mft.subsystems.gui.PanelFeature;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.SpinnerNumberModel;

/**
 * A text shown a page at a time: the page number, a refresh button and a box that holds the text still.
 */
public class PagedTextView implements PanelFeature {

    private final JTextArea text = new JTextArea(20, 80);
    /**
     * Pages start at 0 and go up in steps of 1 to Integer.MAX_VALUE.
     */
    private final JSpinner pageSpinner = new JSpinner(new SpinnerNumberModel(0, 0, Integer.MAX_VALUE, 1));
    private final JCheckBox holdBox = new JCheckBox("Hold");
    private final JPanel panel = new JPanel(new BorderLayout());
    private PageListener listener;

    public PagedTextView() {
        text.setEditable(false);
        pageSpinner.addChangeListener(new PageChangeListener(this));
        JButton refresh = new JButton("Refresh");
        refresh.addActionListener(new NavigateActionListener(this));
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
        buttons.add(new JLabel("Page:"));
        buttons.add(pageSpinner);
        buttons.add(refresh);
        buttons.add(holdBox);
        panel.add(new JScrollPane(text), BorderLayout.CENTER);
        panel.add(buttons, BorderLayout.SOUTH);
    }

    public String getTitle() {
        return "Log";
    }

    public JComponent getComponent() {
        return panel;
    }

    public void setPageListener(PageListener listener) {
        this.listener = listener;
    }

    public boolean isHeld() {
        return holdBox.isSelected();
    }

    public int getCurrentPage() {
        // The number model holds Integer values, so the cast is to Integer.
        return (Integer) pageSpinner.getValue();
    }

    public void setText(String value) {
        text.setText(value);
        // Moves the caret to the start, so a new page is shown from its top.
        text.setCaretPosition(0);
    }

    void onPageChanged() {
        // With no listener set, page changes are dropped.
        if (listener != null) {
            listener.onPageChanged(getCurrentPage());
        }
    }

    void onNavigate() {
        // With no listener set, refresh presses are dropped.
        if (listener != null) {
            listener.onRefresh();
        }
    }
}
