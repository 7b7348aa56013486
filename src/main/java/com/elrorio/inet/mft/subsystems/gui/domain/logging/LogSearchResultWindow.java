/*
 * Builds a dialog with a read-only text area and Refresh, Clear, Print and Close buttons below it.
 * open stores a LogSearchResultListener and shows the dialog; while it is set, refresh, clear and
 * the Print button hand the work to it, passing this window or a Printable of the text. close
 * drops the listener and hides the dialog. The text is filled through setText and scrolled back to
 * the top with resetView.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.logging;

import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.text.JTextComponent;

/**
 * The window showing a log search's result.
 */
public class LogSearchResultWindow {

    private final JDialog dialog;
    /**
     * 25 rows by 100 columns gives the dialog its size when pack runs.
     */
    private final JTextArea text = new JTextArea(25, 100);
    private LogSearchResultListener listener;

    public LogSearchResultWindow(Component parent, ClipboardContextMenu menu) {
        dialog = new JDialog(parent == null ? null : SwingUtilities.getWindowAncestor(parent), "Log search");
        // The close box does nothing itself; the window listener added next decides what closing
        // does.
        dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        dialog.addWindowListener(new LogWindowAdapter(this));
        text.setEditable(false);
        menu.install(text);

        JButton refresh = new JButton("Refresh");
        refresh.addActionListener(new RefreshActionListener(this));
        JButton clear = new JButton("Clear");
        clear.addActionListener(new ClearActionListener(this));
        JButton print = new JButton("Print");
        print.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // A null header and footer print the text with no page header or footer.
                listener.print(text.getPrintable(null, null));
            }
        });
        JButton close = new JButton("Close");
        close.addActionListener(new ExportActionListener(this));
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(refresh);
        buttons.add(clear);
        buttons.add(print);
        buttons.add(close);

        JPanel panel = new JPanel(new BorderLayout());
        panel.add(new JScrollPane(text), BorderLayout.CENTER);
        panel.add(buttons, BorderLayout.SOUTH);
        dialog.setContentPane(panel);
        // pack sizes the dialog from the text area's rows and columns plus the button row.
        dialog.pack();
    }

    public JTextComponent getTextComponent() {
        return text;
    }

    public void setText(String value) {
        text.setText(value);
    }

    public void resetView() {
        text.setCaretPosition(0);
    }

    public void open(LogSearchResultListener listener) {
        this.listener = listener;
        dialog.setLocationRelativeTo(dialog.getOwner());
        dialog.setVisible(true);
    }

    void refresh() {
        listener.reload(this);
    }

    void clear() {
        listener.clearView(this);
    }

    void close() {
        listener = null;
        dialog.setVisible(false);
    }
}
