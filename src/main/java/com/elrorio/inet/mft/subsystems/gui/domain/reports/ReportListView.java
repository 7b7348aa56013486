/*
 * Shows a report as HTML in a read-only editor pane inside a dialog with Print and Close buttons.
 * setMessage sets the dialog title and the page. show stores a ReportListListener and displays the
 * dialog, and hide drops the listener. close and runReport forward this view to the listener.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.reports;

import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * The window that shows a run report, to print or close.
 */
public class ReportListView {

    private final JDialog dialog;
    private final JEditorPane text = new JEditorPane("text/html", "");
    /**
     * The HTML exactly as passed to setMessage; the pane's own getText would give back the HTML as
     * the pane rewrote it.
     */
    private String message;
    private ReportListListener listener;

    public ReportListView(Component owner, ClipboardContextMenu menu) {
        // No title yet; setMessage supplies it.
        dialog = new JDialog(owner == null ? null : SwingUtilities.getWindowAncestor(owner));
        dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        dialog.addWindowListener(new ReportCloseAdapter(this));
        text.setEditable(false);
        menu.install(text);

        JButton print = new JButton("Print");
        print.addActionListener(new RunReportButtonListener(this));
        JButton close = new JButton("Close");
        close.addActionListener(new EditReportButtonListener(this));
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(print);
        buttons.add(close);

        JScrollPane scroll = new JScrollPane(text);
        // Gives the pane a 640 by 480 pixel size that pack then builds the dialog around.
        scroll.setPreferredSize(new Dimension(640, 480));
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(scroll, BorderLayout.CENTER);
        panel.add(buttons, BorderLayout.SOUTH);
        dialog.setContentPane(panel);
        dialog.pack();
    }

    public void setMessage(String title, String message) {
        this.message = message;
        dialog.setTitle(title);
        text.setText(message);
    }

    public String getMessage() {
        return message;
    }

    public void show(ReportListListener listener) {
        this.listener = listener;
        dialog.setLocationRelativeTo(dialog.getOwner());
        dialog.setVisible(true);
    }

    public void hide() {
        listener = null;
        dialog.setVisible(false);
    }

    public void clear() {
        // Both the stored string and the shown page are emptied, so getMessage returns null
        // afterwards.
        message = null;
        text.setText("");
    }

    void close() {
        listener.onReportsOpened(this);
    }

    void runReport() {
        listener.onReportsClosed(this);
    }
}
