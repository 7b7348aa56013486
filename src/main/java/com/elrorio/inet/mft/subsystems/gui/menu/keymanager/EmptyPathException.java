package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

class EmptyPathException extends Exception {

    private EmptyPathException() {
    }

    // Access constructor; the argument is unused.
    EmptyPathException(PathCheckAccess access) {
        this();
    }

}
