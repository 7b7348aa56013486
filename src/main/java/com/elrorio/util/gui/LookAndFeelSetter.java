/*
 * Installs a Swing look and feel by class name, then asks new frames and dialogs to draw their
 * window decorations with it. Any failure is rethrown as the checked LookAndFeelException.
 */
package com.elrorio.util.gui;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.UIManager;

public class LookAndFeelSetter {

    public void setLookAndFeel(String lookAndFeelClassName) throws LookAndFeelException {
        try {
            UIManager.setLookAndFeel(lookAndFeelClassName);
            // Runs only after setLookAndFeel succeeds, so a failed install leaves the decoration
            // defaults untouched; the setting affects only frames and dialogs created afterward.
            enableDecorations();
        } catch (Exception e) {
            throw new LookAndFeelException(e);
        }
    }

    private void enableDecorations() {
        JFrame.setDefaultLookAndFeelDecorated(true);
        JDialog.setDefaultLookAndFeelDecorated(true);
    }
}
