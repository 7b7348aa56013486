package com.elrorio.inet.mft.subsystems.gui.domain.services;

import com.elrorio.util.LocalizedStrings;
import com.elrorio.util.gui.tools.LocalePresenterContract;

import java.awt.Component;
import java.io.File;

import javax.swing.JOptionPane;

public class DialogHelper {

    private final Component parent;
    private final LocalizedStrings strings;
    private File currentDirectory;

    public DialogHelper(Component parent) {
        this.parent = parent;
        strings = new LocalizedStrings(texts[0]);
    }

    public void chooseFile(LogoListener listener) {
        LocalePresenterContract chooser = new LocalePresenterContract(texts[3]);
        if (currentDirectory != null)
            chooser.setCurrentDirectory(currentDirectory);
        if (chooser.showOpenDialog(parent) == LocalePresenterContract.APPROVE_OPTION) {
            File logoFile = chooser.getSelectedFile();
            currentDirectory = logoFile.getParentFile();
            listener.loadLogo(logoFile);
        } else {
            listener.onLogoCancel();
        }
    }

    public void showError(LogoListener listener) {
        JOptionPane.showMessageDialog(parent, strings.getString(texts[1]), strings.getString(texts[2]), JOptionPane.ERROR_MESSAGE);
        listener.onLogoError();
    }

    private static final String[] texts = new String[]{
            "",
            "",
            "",
            ""
    };

}
