/*
 * Shows a task as a small modal, undecorated dialog holding one centered line of text. setMessage
 * queues MessageLabelUpdater, which swaps in a new panel and resizes the dialog to fit. show
 * stores the task before opening the dialog, and a close request reaches cancel through
 * FrameCloseListener.
 */
package com.elrorio.util.gui.background.swing;

import com.elrorio.util.Assert;
import com.elrorio.util.gui.background.Task;
import com.elrorio.util.gui.background.TaskView;
import com.elrorio.util.gui.tools.GuiLayouts;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class MessageDialogView implements TaskView {
    /**
     * Starting size; MessageLabelUpdater keeps this height and recomputes only the width.
     */
    static final Dimension dialogSize = new Dimension(200, 40);

    /**
     * BorderLayout constraint that createPanel uses, built once at class load by decode.
     */
    private static final String labelConstraint = decode("");

    private final JLabel label = new JLabel("", SwingConstants.CENTER);
    final JDialog dialog;
    private Task task;

    public MessageDialogView(Component parentComponent) {
        dialog = GuiLayouts.dialogFor(parentComponent);

        build();
    }

    /**
     * Because the dialog is modal, setVisible blocks here until hide runs. Swing keeps dispatching
     * events meanwhile, including the notifier that calls hide.
     */
    public void show(Task task) {
        Assert.notNull(task);

        this.task = task;
        dialog.setVisible(true);
    }

    public void hide() {
        dialog.setVisible(false);
        dialog.dispose();
    }

    public boolean isShowing() {
        return dialog.isVisible();
    }

    /**
     * Queued so the dialog is rebuilt on the event dispatch thread even when called from the
     * worker.
     */
    public void setMessage(String message) {
        SwingUtilities.invokeLater(new MessageLabelUpdater(this, message));
    }

    public void setProgress(int value) {

    }

    public void setIndeterminate(boolean flag) {

    }

    public void reset() {

    }

    /**
     * setSize comes before setLocationRelativeTo so centering uses the final size. setUndecorated
     * runs before the dialog is ever shown, since Swing rejects it once the dialog is displayable.
     */
    private void build() {
        dialog.setContentPane(createPanel(new JLabel()));
        dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        dialog.addWindowListener(new FrameCloseListener(this));
        dialog.setResizable(false);
        dialog.setModal(true);
        dialog.setSize(dialogSize);
        dialog.setLocationRelativeTo(dialog.getParent());
        dialog.setUndecorated(true);
    }

    /**
     * Package-private so MessageLabelUpdater can wrap each new label in the same etched panel.
     */
    JPanel createPanel(JLabel label) {
        JPanel panel = new JPanel(new BorderLayout(0, 0));
        panel.add(label, labelConstraint);
        panel.setBorder(BorderFactory.createEtchedBorder());

        return panel;
    }

    final void cancel() {
        task.cancel(this);
    }

    // XOR-decodes a constant string with a repeating five-value key
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();

        for (int i = 0; i < chars.length; i++) {
            int key;
            // The key cycles with each character's position: index 7 gives 7 % 5 = 2 and so key 5,
            // and index 10 restarts the cycle at 34.
            switch (i % 5) {
                case 0:
                    key = 34;
                    break;
                case 1:
                    key = 9;
                    break;
                case 2:
                    key = 5;
                    break;
                case 3:
                    key = 114;
                    break;
                default:
                    key = 89;
                    break;
            }
            chars[i] = (char)(chars[i] ^ key);
        }

        return new String(chars).intern();
    }
}
