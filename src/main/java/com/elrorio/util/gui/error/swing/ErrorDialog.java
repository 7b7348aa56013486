/*
 * Builds a dialog lazily on the first show and reuses it afterward. Each show fills a label with
 * the stored error's message and a hidden, scrollable text area with its stack trace. setError or
 * clearError must be called before show, because show reads the error only at that moment. The
 * Details and Close buttons and the window are wired to listener objects built around this
 * instance. close hides and disposes the dialog, then notifies the listener passed to show.
 */
package com.elrorio.util.gui.error.swing;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.io.PrintWriter;
import java.io.StringWriter;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * Shows an error's message, and on demand its details; tells its listener when it is closed.
 */
public class ErrorDialog {

  private final Component parent;
  private final JLabel messageLabel = new JLabel();
  private final JTextArea detailsArea = new JTextArea(12, 60);
  private final JScrollPane detailsPane = new JScrollPane(detailsArea);
  /**
   * Null until the first show, so showDetails expects show to have run first.
   */
  private JDialog dialog;
  /**
   * A null error shows an empty message and empty details.
   */
  private Throwable error;
  private ErrorDialogListener listener;

  public ErrorDialog(Component parent) {
    this.parent = parent;
    detailsArea.setEditable(false);
  }

  public void setError(Throwable error) {
    this.error = error;
  }

  public void clearError() {
    error = null;
  }

  public void show(ErrorDialogListener listener) {
    this.listener = listener;
    if (dialog == null) {
      dialog = build();
    }
    messageLabel.setText(messageOf(error));
    detailsArea.setText(detailsOf(error));
    // Each show starts with the details collapsed, even if they were open the last time.
    detailsPane.setVisible(false);
    // Packing after the text is set sizes the window to the new message.
    dialog.pack();
    dialog.setLocationRelativeTo(parent);
    dialog.setVisible(true);
  }

  public void showDetails() {
    detailsPane.setVisible(!detailsPane.isVisible());
    dialog.pack();
  }

  public void close() {
    if (dialog != null) {
      dialog.setVisible(false);
      dialog.dispose();
    }
    // The listener is taken and cleared before it is called, so a repeated close, or a close made
    // from inside the callback, finds null and notifies no one.
    ErrorDialogListener closed = listener;
    listener = null;
    if (closed != null) {
      closed.onDialogEvent(this);
    }
  }

  private JDialog build() {
    // With no parent component the dialog has no owner window.
    JDialog result = new JDialog(parent == null ? null : SwingUtilities.getWindowAncestor(parent));
    result.setTitle("Error");
    // Closing from the window frame does nothing by itself; handling is left to the window
    // listener added next.
    result.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    result.addWindowListener(new ErrorPanelWindowListener(this));

    JButton details = new JButton("Details");
    details.addActionListener(new DetailsActionListener(this));
    JButton close = new JButton("Close");
    close.addActionListener(new CloseActionListener(this));

    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    buttons.add(details);
    buttons.add(close);

    JPanel panel = new JPanel(new BorderLayout(12, 12));
    panel.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
    panel.add(messageLabel, BorderLayout.NORTH);
    panel.add(detailsPane, BorderLayout.CENTER);
    panel.add(buttons, BorderLayout.SOUTH);
    result.setContentPane(panel);
    return result;
  }

  private static String messageOf(Throwable error) {
    if (error == null) return "";
    // Falls back to the class name, for example java.lang.NullPointerException, when getMessage
    // returns null.
    return error.getMessage() != null ? error.getMessage() : error.getClass().getName();
  }

  private static String detailsOf(Throwable error) {
    if (error == null) return "";
    StringWriter text = new StringWriter();
    // The full stack trace, including causes, is captured as text for the details area.
    error.printStackTrace(new PrintWriter(text));
    return text.toString();
  }
}
