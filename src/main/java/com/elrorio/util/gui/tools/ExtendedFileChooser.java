package com.elrorio.util.gui.tools;

import javax.swing.JFileChooser;

/**
 * A file chooser opened with a title.
 */
public class ExtendedFileChooser extends JFileChooser {

    public ExtendedFileChooser(String title) {
        setDialogTitle(title);
    }
}
