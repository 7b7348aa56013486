/*
 * Shows a set of pages in a CardLayout, one at a time, and turns clicks on its four buttons and
 * title-bar closing into calls on the WizardListener given to show. Subclasses add pages in order
 * with addPage, which keys each card by its zero-based index. The listener then drives navigation
 * by calling setStep with a one-based step, which picks the card and enables the buttons.
 */
package com.elrorio.inet.mft.subsystems.gui.domain;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * A dialog showing one page of several at a time, with Back, Next, Finish and Cancel buttons.
 */
public class WizardDialog implements ActionListener {
    protected final JDialog dialog;
    private final JPanel pages;
    private final JButton previousButton;
    private final JButton nextButton;
    private final JButton finishButton;
    private final JButton cancelButton;
    private int pageCount;

    private WizardListener listener;

    public WizardDialog(Component parent) {
        // A Window parent is used as the owner itself, since getWindowAncestor would return the
        // window above it instead. Any other component gives its enclosing window, and null gives
        // no owner.
        dialog = new JDialog(parent instanceof Window ? (Window) parent : parent != null ? SwingUtilities.getWindowAncestor(parent) : null);
        pages = new JPanel(new CardLayout());
        previousButton = new JButton("< Back");
        nextButton = new JButton("Next >");
        finishButton = new JButton("Finish");
        cancelButton = new JButton("Cancel");

        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        for (JButton button : new JButton[]{previousButton, nextButton, finishButton, cancelButton}) {
            button.addActionListener(this);
            buttons.add(button);
        }
        dialog.getContentPane().add(pages, BorderLayout.CENTER);
        dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
        dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        dialog.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                listener.onCancel(WizardDialog.this);
            }
        });
    }

    protected void addPage(JComponent page) {
        // Keys run "0", "1", "2" and so on in insertion order, matching the index that setStep
        // derives.
        pages.add(page, String.valueOf(pageCount++));
    }

    public void setTitle(String title) {
        dialog.setTitle(title);
    }

    /**
     * The step is one-based. setStep(1, 3) shows card "0" with Back off, Next on and Finish off;
     * setStep(3, 3) shows card "2" with Back on, Next off and Finish on.
     */
    public void setStep(int step, int count) {
        ((CardLayout) pages.getLayout()).show(pages, String.valueOf(step - 1));
        previousButton.setEnabled(step > 1);
        nextButton.setEnabled(step < count);
        finishButton.setEnabled(step == count);
    }

    public void show(WizardListener listenerIn) {
        listener = listenerIn;
        dialog.pack();
        dialog.setLocationRelativeTo(dialog.getOwner());
        dialog.setVisible(true);
    }

    public void close() {
        dialog.setVisible(false);
    }

    /**
     * Shows a modal warning box over the wizard, using the wizard's title.
     */
    public void showMessage(String message) {
        javax.swing.JOptionPane.showMessageDialog(dialog, message, dialog.getTitle(), javax.swing.JOptionPane.WARNING_MESSAGE);
    }

    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();
        // Any source other than Back, Next or Finish counts as Cancel; only the four buttons are
        // registered with this handler.
        if (source == previousButton) listener.onPrevious(this);
        else if (source == nextButton) listener.onNext(this);
        else if (source == finishButton) listener.onFinish(this);
        else listener.onCancel(this);
    }
}
