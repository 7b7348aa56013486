/*
 * Shows a task as a modal dialog holding one 300 by 20 progress bar. show stores the task and
 * opens the dialog, hide disposes it, and a close request reaches cancel through
 * DialogCloseListener. The progress, message and indeterminate setters may be called from the
 * worker because each queues an updater onto the event dispatch thread; message text goes into the
 * dialog title. build runs setUp, configureDialog and addListeners in that order, and subclasses
 * can override the protected steps.
 */
package com.elrorio.util.gui.background.swing;

import com.elrorio.util.Assert;
import com.elrorio.util.gui.background.Task;
import com.elrorio.util.gui.background.TaskView;
import com.elrorio.util.gui.tools.GuiLayouts;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

public class ProgressDialogView implements TaskView {
    protected static final Dimension barSize = new Dimension(300, 20);
    protected final JProgressBar progressBar = new JProgressBar();
    protected final JDialog dialog;

    protected Task task;

    public ProgressDialogView(Component parentComponent) {
        dialog = GuiLayouts.dialogFor(parentComponent);

        build();
    }

    public void show(Task task) {
        Assert.notNull(task);

        this.task = task;

        // The dialog is modal, so this call blocks until hide disposes it. Events, including the
        // notifier that calls hide, keep being dispatched meanwhile.
        dialog.setVisible(true);
    }

    public void hide() {
        // dispose also hides the window, which ends the blocking setVisible in show.
        dialog.dispose();
    }

    public boolean isShowing() {
        return dialog.isVisible();
    }

    public void setProgress(int value) {
        SwingUtilities.invokeLater(new ProgressValueUpdater(this, value));
    }

    public void setMessage(String message) {
        SwingUtilities.invokeLater(new TitleUpdater(this, message));
    }

    public void setIndeterminate(boolean flag) {
        SwingUtilities.invokeLater(new IndeterminateUpdater(this, flag));
    }

    public void reset() {

    }

    protected void cancel() {
        task.cancel(this);
    }

    protected void build() {
        setUp();
        configureDialog();
        addListeners();
    }

    private void setUp() {
        configureProgressBar();
    }

    protected void configureDialog() {
        dialog.setContentPane(createContentPanel());
        dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        dialog.setResizable(false);
        dialog.setModal(true);
        dialog.setLocationRelativeTo(dialog.getParent());
    }

    protected void addListeners() {
        dialog.addWindowListener(new DialogCloseListener(this));
    }

    protected void configureProgressBar() {
        progressBar.setStringPainted(true);
        progressBar.setPreferredSize(barSize);
        // A non-null string replaces the percentage the bar would otherwise paint, so the bar
        // shows no text.
        progressBar.setString("");
    }

    protected JPanel createContentPanel() {
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.CENTER));
        panel.add(progressBar);

        return panel;
    }
}
