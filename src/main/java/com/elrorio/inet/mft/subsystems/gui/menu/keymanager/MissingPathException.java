package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

class MissingPathException extends Exception {

    private MissingPathException() {
    }

    // Access constructor; the argument is unused.
    MissingPathException(ExportCheckAccess access) {
        this();
    }

}
